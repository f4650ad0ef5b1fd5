/*
 * Message that a web page posts to the native bridge. The action name picks the handler, the
 * params string is passed to that handler, and the callback id is carried back to the page in the
 * reply.
 */
package cn.fenvonix.westore.takeaway.function.web.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MsgBean implements Serializable {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 2703881323284923136L;
    private String callbackId;
    private String params;
    private String action;

    public String getAction() {
        return action;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getParams() {
        return params;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
