/*
 * Adds the raw response text to THBaseEntity; THStringRequest sets it through setResponseString
 * after creating the instance.
 */
package cn.fenvonix.thbase.model.entity;

/**
 * 保存原始返回字符串的实体，用于非标准 json 的解析
 */
public class THBaseStringEntity extends THBaseEntity {
    private String responseString;

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }
}
