/*
 * Lets NumberFormatDialog list and mark choices of any class that supplies a code and a name.
 */
package cn.fenvonix.westore.queue.function.initialize.model.bean;

/**
 * One choice of a pick list (a number format, a prefix, a category): its code and name, and
 * whether it is the one picked.
 */
public interface QueueFormatBean {

    String getCode();

    String getName();

    boolean isSelect();

    void setSelect(boolean select);
}
