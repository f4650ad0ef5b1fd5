/*
 * Gives every queue page a fixed lifecycle: the view is inflated from the layout id getContent
 * returns, and once the base class has handled onViewCreated the hooks initView, initData and
 * initListener run in that order, each empty by default. Event bus registration is opt-in through
 * setSupportEventBus and always undone in onDestroyView, so a page stops receiving events once its
 * view is gone.
 */
package cn.fenvonix.westore.queue.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenvonix.westore.queue.QueueMainActivity;

import com.cyredex.retail.refresh.base.BaseRefreshFragment;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.cyredex.retail.westore.base.list.Initializable;
import com.cyredex.retail.westore.base.loading.LoadingDialog;

/**
 * The pages of the queue screen: inflates getContent(), then runs initView, initData and
 * initListener; events reach onReceiveEvent while the event bus is on.
 */
public abstract class BaseQueueFragment extends BaseRefreshFragment implements Initializable, EventReceiver {
    private EventBus eventBusHelper;

    public abstract int getContent();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getContent(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist by now, so initView can look them up before initData fills them and
        // initListener wires them.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears the view down.
        setSupportEventBus(false);
        super.onDestroyView();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Repeating a call changes nothing: turning it on twice keeps the first registration, and
     * turning it off unregisters only a bus still registered. Registration uses getContext, so it
     * must be called while the fragment is attached.
     */
    public void setSupportEventBus(boolean supportEventBus) {
        if (!supportEventBus) {
            if (eventBusHelper != null && eventBusHelper.isRegistered(this)) {
                eventBusHelper.unregister(getContext(), this);
            }
            eventBusHelper = null;
        } else if (eventBusHelper == null) {
            eventBusHelper = new EventBus();
            eventBusHelper.register(getContext(), this);
        }
    }

    @Override
    public void onReceiveEvent(Object event) {
    }

    public View findViewById(int id) {
        return requireView().findViewById(id);
    }

    public QueueMainActivity getQueueMainActivity() {
        return (QueueMainActivity) getActivity();
    }

    /**
     * Whether the page took the back press; by default it does not.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void showLoadingDialog(String message) {
        // mContext comes from the base class.
        LoadingDialog.show(mContext, message);
    }

    public void dismissLoadingDialog() {
        LoadingDialog.dismiss();
    }
}
