/*
 * Settings row for the overdue-number reminder: a checkbox ticked at status 1, with the reminder
 * text in the value view. A tap sends the opposite status in a queue-hit save request while a
 * loading dialog shows, along with the entity's id, the reminder text and the shoppe code. A
 * successful answer updates the entity and, when present, the application's receipt configuration.
 * Otherwise a toast shows the message. Every outcome dismisses the dialog and rebuilds the row.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueHitEntity;
import cn.fenvonix.westore.queue.function.setup.model.http.request.SaveQueueHitRequest;

import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.widget.IconToast;

/**
 * The overdue-number reminder on or off: saved on the queue configuration (/queue-config/update),
 * then kept in the receipt configuration the queue screen prints with.
 */
public class SetupStyle5ViewHolder extends SetupRowViewHolder<SetupQueueHitEntity> {
    private final BaseActivity activity;

    public SetupStyle5ViewHolder(View itemView, BaseActivity activity) {
        super(itemView);
        this.activity = activity;
    }

    @Override
    protected void bind(final SetupQueueHitEntity entity) {
        tvTitle.setText(R.string.advanced_queue_hit);
        tvValue.setText(entity.getOverNumberReminder());
        // Status 1 sends 0 and any other value sends 1, so a status other than 0 or 1 turns the
        // reminder on.
        addCheck("", entity.getStatus() == 1, v -> save(entity, entity.getStatus() == 1 ? 0 : 1));
    }

    private void save(final SetupQueueHitEntity entity, final int status) {
        SaveQueueHitRequest.SaveQueueHitReqBean bean = new SaveQueueHitRequest.SaveQueueHitReqBean();
        bean.setId(entity.getID());
        bean.setReminderStatus(status);
        bean.setOverNumberReminder(entity.getOverNumberReminder());
        bean.setShoppeCode(QueueApplication.getInstance().getShoppeCode());
        SaveQueueHitRequest request = new SaveQueueHitRequest(new RequestCallback<SaveQueueHitRequest, BaseEntity>() {
            @Override
            public void onResponse(SaveQueueHitRequest request, HttpResponse<BaseEntity> response) {
                LoadingDialog.dismiss();
                if (response.getValue().isSuccessful()) {
                    entity.setStatus(status);
                    ReceiptConfigEntity config = QueueApplication.getInstance().getReceiptConfigEntity();
                    // The receipt configuration may be missing; in that case only the entity keeps
                    // the new status.
                    if (config != null) {
                        config.setReminderStatus(status);
                    }
                } else {
                    IconToast.makeText(activity, response.getValue().getMessage()).show();
                }
                // Rebuilding on every outcome resets the checkbox to the entity's status, undoing
                // the click's tick when the save failed.
                initData();
            }

            @Override
            public void onFailure(SaveQueueHitRequest request, ErrorException error) {
                LoadingDialog.dismiss();
                IconToast.makeText(activity, error.getMessage()).show();
                initData();
            }
        });
        // The body is attached and the loading dialog shown before the request starts, and both
        // callbacks dismiss that dialog.
        request.addJsonParam(bean);
        LoadingDialog.show(activity, "");
        request.start();
    }
}
