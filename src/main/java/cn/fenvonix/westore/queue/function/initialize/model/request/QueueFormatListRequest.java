/*
 * Requests the list of queue number formats, sending an empty Param and reporting
 * QueueFormatListBean as the class.
 */
package cn.fenvonix.westore.queue.function.initialize.model.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueFormatListBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class QueueFormatListRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Has no fields, so the body it supplies carries no values.
     */
    public static class Param implements Serializable {
    }

    public QueueFormatListRequest(RequestCallback callback) {
        super(callback);
        addJsonParam(new Param());
    }

    @Override
    public String getApiPath() {
        return "/queue/format/list";
    }

    @Override
    public Class getClazz() {
        return QueueFormatListBean.class;
    }
}
