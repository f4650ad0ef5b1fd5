/*
 * Wraps the queue report response: BaseEntity carries the list of StatisticsEntity rows, and this
 * subclass adds a title and a dialog flag.
 */
package cn.fenvonix.westore.queue.function.statistics.model.bean;

import cn.fenvonix.westore.queue.function.statistics.entity.StatisticsEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class StatisticsListBean extends BaseEntity<List<StatisticsEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private boolean isDialog;

    public boolean getDialog() {
        return isDialog;
    }

    public String getTitle() {
        return title;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * An installed Robust patch can replace the result; when the patch claims the call its value
     * is returned, otherwise the list held by BaseEntity.
     */
    @Override
    public List<StatisticsEntity> getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3059,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<StatisticsEntity>) result.result;
        }
        return super.getData();
    }

    /**
     * Always reports 200, whatever code the parent would hold.
     */
    @Override
    public int getCode() {
        return 200;
    }
}
