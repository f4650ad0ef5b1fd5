/*
 * Base response type holding a message that only parsing can fill, since it has no setter.
 */
package cn.fenvonix.thbase.model.entity;

/**
 * 所有返回实体的基类（Gson 解析，需要无参构造）
 */
public class THBaseEntity implements IBaseEntity {
    private String message;

    public THBaseEntity() {
    }

    public String getMessage() {
        return message;
    }
}
