/*
 * A bean with one string field and a getter, but no setter or constructor.
 */
package cn.fenvonix.westore.takeaway.function.web.bean;

import java.io.Serializable;

/**
 * Parameters for the copy action: the value to put on the clipboard.
 */
public class OrderBean implements Serializable {
    String value;

    public String getValue() {
        return value;
    }
}
