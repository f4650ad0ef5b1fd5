/*
 * Serializable body of a push message. PushClickService fills it from JSON and reads bTypeId, type
 * and orderNo from it to build a query string for routing.
 */
package cn.fenvonix.westore.seller.common.jpush;

import java.io.Serializable;

/**
 * jpush 消息体
 */

public class JpushMessageBean implements Serializable{

    /**
     * A fixed serial version keeps serialized instances compatible for as long as the fields stay
     * the same.
     */
    private static final long serialVersionUID = -7822852582928538461L;

    /**
     * getBTypeId and getbTypeId both return this one field, and setBTypeId and setbTypeId both
     * assign it, so either spelling reaches the same value.
     */
    private String bTypeId;
    private int msgType;
    private String orderNo;
    private String tn;
    private String type;
    private String bCode;

    public String getBTypeId() {
        return bTypeId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTn() {
        return tn;
    }

    public String getType() {
        return type;
    }

    public String getbCode() {
        return bCode;
    }

    public String getbTypeId() {
        return bTypeId;
    }

    public void setBTypeId(String bTypeId) {
        this.bTypeId = bTypeId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setbCode(String bCode) {
        this.bCode = bCode;
    }

    public void setbTypeId(String bTypeId) {
        this.bTypeId = bTypeId;
    }

}
