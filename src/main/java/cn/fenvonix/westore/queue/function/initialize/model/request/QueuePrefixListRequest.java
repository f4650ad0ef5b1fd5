/*
 * Requests the list of queue number prefixes, sending an empty Param and reporting
 * QueuePrefixListBean as the class.
 */
package cn.fenvonix.westore.queue.function.initialize.model.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueuePrefixListBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class QueuePrefixListRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty, like the format-list Param; it only supplies a body with no values.
     */
    public static class Param implements Serializable {
    }

    public QueuePrefixListRequest(RequestCallback callback) {
        super(callback);
        addJsonParam(new Param());
    }

    @Override
    public String getApiPath() {
        return "/queue/prefix/list";
    }

    @Override
    public Class getClazz() {
        return QueuePrefixListBean.class;
    }
}
