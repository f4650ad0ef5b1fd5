/*
 * Generic response wrapper holding a status code, a message, a data type tag and a typed payload.
 * isSuccessful judges the code, and toString can be replaced by a Robust patch.
 */
package com.cyredex.retail.westore.base.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class BaseEntity<T> implements Serializable {
    public static int DEFAULT_CODE = -1;
    public static int SUCCESS_CODE = 200;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 序列化id
     */
    private static final long serialVersionUID = -3401586543615436318L;

    /**
     * Set from DEFAULT_CODE when each instance is built, so an entity whose code is never set
     * reports -1 and is not successful.
     */
    private int code = DEFAULT_CODE;
    private String message;
    private int dataType;

    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public int getDataType() {
        return dataType;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Compares against SUCCESS_CODE as it stands at call time: code 200 gives true, while 201 or
     * the default -1 gives false.
     */
    public boolean isSuccessful() {
        return code == SUCCESS_CODE;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // When a patch held in changeQuickRedirect supports this method, its string is returned
        // instead of the text built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9490, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "BaseEntity{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", dataType=" + dataType +
                ", data=" + data +
                '}';
    }
}
