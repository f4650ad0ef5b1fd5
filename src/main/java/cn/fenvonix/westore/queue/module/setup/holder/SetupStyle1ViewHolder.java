/*
 * Settings row with a single checkbox for the queue service, ticked when the entity's status is 1.
 * A tap sends the opposite status in a save-shoppe request while a loading dialog shows. Only a
 * successful answer updates the entity and the user's stored queue status; an unsuccessful answer
 * or a failure shows a toast instead. Every outcome dismisses the loading dialog and rebuilds the
 * row.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueServiceEntity;
import cn.fenvonix.westore.queue.function.setup.entity.ShoppeDetailBean;
import cn.fenvonix.westore.queue.function.setup.model.http.request.SaveShoppeRequest;

import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.widget.IconToast;

/**
 * Queue service on or off: saved on the shoppe (/shoppe/save), then kept as the user's queue
 * status.
 */
public class SetupStyle1ViewHolder extends SetupRowViewHolder<SetupQueueServiceEntity> {
    private final BaseActivity activity;

    public SetupStyle1ViewHolder(View itemView, BaseActivity activity) {
        super(itemView);
        this.activity = activity;
    }

    @Override
    protected void bind(final SetupQueueServiceEntity entity) {
        tvTitle.setText(R.string.advanced_queue_service);
        // Status toggles: 1 sends 0, and any other value sends 1.
        addCheck("", entity.getStatus() == 1, v -> save(entity, entity.getStatus() == 1 ? 0 : 1));
    }

    private void save(final SetupQueueServiceEntity entity, final int status) {
        SaveShoppeRequest.SaveShoppeReqBean bean = new SaveShoppeRequest.SaveShoppeReqBean();
        bean.setQueueStatus(status);
        bean.setShoppeCode(QueueApplication.getInstance().getShoppeCode());
        SaveShoppeRequest request = new SaveShoppeRequest(new RequestCallback<SaveShoppeRequest, ShoppeDetailBean>() {
            @Override
            public void onResponse(SaveShoppeRequest request, HttpResponse<ShoppeDetailBean> response) {
                LoadingDialog.dismiss();
                ShoppeDetailBean result = response.getValue();
                // On an unsuccessful result the old status stays, and the toast shows the server's
                // message.
                if (result.isSuccessful()) {
                    entity.setStatus(status);
                    QueueApplication.getInstance().getUserUtils().setQueueStatus(status);
                } else {
                    IconToast.makeText(activity, result.getMessage()).show();
                }
                // Rebuilding after either result brings the checkbox back in line with the entity,
                // undoing the click's own tick when the save did not succeed.
                initData();
            }

            @Override
            public void onFailure(SaveShoppeRequest request, ErrorException error) {
                LoadingDialog.dismiss();
                IconToast.makeText(activity, error.getMessage()).show();
                initData();
            }
        });
        request.addJsonParam(bean);
        LoadingDialog.show(activity, "");
        request.start();
    }
}
