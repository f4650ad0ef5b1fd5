/*
 * Shows the store's features as a grid from a view model, sorted by each item's sort value, and
 * opens the screen for a tapped feature by its feature code. onResume calls refreshData, which
 * shows the loading view and asks the view model to fetch. The observer set up in initData then
 * shows the list, an empty view, a no-network view or an error view. A tap goes from the view
 * holder's callback through status and bind checks to action. The tapped item is kept so that
 * action runs again once permissions are granted. Launch extras can finish the screen or jump
 * straight to a feature, and a logout event clears the token, stops services and opens login.
 */
package cn.fenvonix.westore.seller.function.entrance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.function.order.McOrderActivity;
import cn.fenvonix.westore.queue.QrCodeDownloadService;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.function.initialize.BindDeviceActivity;
import cn.fenvonix.westore.queue.function.initialize.QueueInitializeActivity;
import cn.fenvonix.westore.queue.function.update.AppUpdateChecker;
import cn.fenvonix.westore.reservation.RsvtMainActivity;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.MqttService;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.base.BaseAppListActivity;
import cn.fenvonix.westore.seller.function.entrance.model.FeatureBean;
import cn.fenvonix.westore.seller.function.entrance.model.FunctionEntranceViewModel;
import cn.fenvonix.westore.seller.function.entrance.model.ItemBean;
import cn.fenvonix.westore.seller.function.privacy.PrivacyCache;
import cn.fenvonix.westore.seller.ui.LoginActivity;
import cn.fenvonix.westore.seller.ui.SettingActivityNew;
import cn.fenvonix.westore.takeaway.TakeMainActivity;
import cn.fenvonix.westore.wecommanage.WecomManageActivity;

import com.common.image.loader.ImageLoader;
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 功能列表入口页面
 */
public class FunctionEntranceActivity extends BaseAppListActivity<ItemBean, FunctionEntranceActivity.EntranceViewHolder> {

    private static final String TAG2 = "FunctionEntrance";

    /**
     * Passed to each PatchProxy.proxy call here. When a call reports isSupported, the method
     * returns at once, with the proxy's result where it has one, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private FunctionEntranceViewModel viewModel;
    /**
     * Set on every tap, including taps refused for status or bind, and never cleared here.
     * requestAllPermissionsSuccess replays it through action.
     */
    private ItemBean pendingItem;
    private RecyclerView listView;
    private boolean isRegistered = false;

    /**
     * 启动方法
     */
    public static void start(Context context) {
        if(PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 5161,
            new Class[] {Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, FunctionEntranceActivity.class);
        // CLEAR_TOP removes activities stacked above an existing instance of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 初始化Data数据
     */
    @Override
    public void initData() {
        if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5165, new Class[] {},
            Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // finish() only schedules the close, so the setup below still runs in this call.
        if (getIntent().getBooleanExtra("finish",false)){
            finish();
        }
        // Missing int extras read as -1. A jump happens only when funType is 0 or more and url is
        // non-empty.
        int funType = getIntent().getIntExtra("funType",-1);
        String url = getIntent().getStringExtra("url");
        int subType = getIntent().getIntExtra("subType",-1);
        if (funType>=0 && !TextUtils.isEmpty(url)){
            // Posted on titleView with a 1200 ms delay. Bind and init status are passed as -1, so
            // for code 3 only the storage check runs, because neither bind branch matches -1.
            titleView.postDelayed(() -> {
                if(PatchProxy.proxy(new Object[] {new Integer(funType), new Integer(subType), url}, this,
                    changeQuickRedirect, false, 5184,
                    new Class[] {int.class, int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                action(funType,-1,-1,subType,url);
            }, 1200);
        }
        // The view model is scoped to this activity, and the observer follows this activity's
        // lifecycle. refreshData depends on this field being set here.
        viewModel = new ViewModelProvider(this).get(FunctionEntranceViewModel.class);
        viewModel.getData().observe(this, response -> {
            if(PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 5183,
                new Class[] {FeatureBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (response.isSuccessful() && response.getData() != null) {
                // The list counts as loaded only when the data and its feature list are non-null
                // and non-empty; a loaded list hides the status view and shows list and title.
                if (response.getData().getFeaturesList() != null && response.getData().getFeaturesList().size() != 0) {
                    dismissStatusView();
                    listView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    List<ItemBean> data = response.getData().getFeaturesList();
                    // The list is copied to an array, sorted with EntranceSortComparator, and
                    // wrapped back as a list for the adapter before the redraw.
                    ItemBean[] datas = new ItemBean[data.size()];
                    data.toArray(datas);
                    Arrays.sort(datas,new EntranceSortComparator());
                    setListData(Arrays.asList(datas));
                    notifyDataSetChanged();
                } else {
                    // An empty feature list hides list and title and shows the server message in
                    // the empty view.
                    listView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    showEmptyView(response.getMessage());
                }
            } else {
                // A failed response or null data also hides list and title. Only code -10001
                // chooses the no-network view over the error view.
                listView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                // 无网络错误码
                if (response.getCode() == -10001) {
                    showNoNetWorkView();
                } else {
                    showErrorView(response.getMessage());
                }
            }
        });
        // Started after the observer is registered. The MQTT service is stopped again on the
        // logout event in onReceiveEvent.
        MqttService.startService(this);
        AppUpdateChecker.getInstance().checkUpdate(this, false);
    }

    @Override
    public void initListener() {
        if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5173, new Class[] {},
            Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
    }

    @Override
    public void initView() {
        if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5164, new Class[] {},
            Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Turns on delivery to onReceiveEvent; onDestroy turns it off.
        setSupportEventBus(true);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (RecyclerView) findViewById(R.id.rv_list);
        // The retry click on the status area refetches through refreshData.
        initHttpStatusViewManager(R.id.ll_http_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 5185,
                    new Class[] {View.class}, Void.TYPE).isSupported) {
                    return;
                }
                refreshData();
            }
        });
        dismissStatusView();
        // Uses three columns when isHorizontalScreen is true and two otherwise.
        listView.setLayoutManager(new GridLayoutManager(this, isHorizontalScreen() ? 3 : 2));
        listView.addItemDecoration(new EntranceDividerDecoration(this,1));
    }

    @Override
    public int getContent() {
        return R.layout.activity_funtion_entrance;
    }

    @Override
    public int refreshViewId() {
        return 0;
    }

    @Override
    public int recyclerViewViewId() {
        return R.id.rv_list;
    }

    @Override
    public int getItemView(int viewType) {
        return R.layout.item_funtion_entrance;
    }

    /**
     * 权限集合
     */
    @Override
    public String[] getPermissions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5178,
            new Class[] {}, String[].class);
        if(result.isSupported) {
            return (String[]) result.result;
        }
        List<String> permissionList = new ArrayList<>();
        // Each group is asked for only if its refused flag, written by requestPermissionsFail, is
        // not set. If both groups were refused, the returned array is empty.
        if(!PrivacyCache.Companion.loadLocationRefuse(this)) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(!PrivacyCache.Companion.loadStorageRefuse(this)) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The array has exactly the list's size, so toArray fills and returns it.
        String[] permissions = new String[permissionList.size()];
        return permissionList.toArray(permissions);
    }

    @Override
    public Boolean isAutoRequestPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5179,
            new Class[] {}, Boolean.class);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        return true;
    }

    private void refreshData() {
        if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5172, new Class[] {},
            Void.TYPE).isSupported) {
            return;
        }
        // The title is hidden only when nothing is loaded yet. A reload keeps the title of a list
        // already shown. The reply reaches the observer in initData.
        showLoadingView();
        if (getListData().isEmpty())
            titleView.setVisibility(View.GONE);
        viewModel.httpData();
    }

    @Override public void updateViewAndData(int position, ItemBean bean, EntranceViewHolder holder) {
        if(PatchProxy.proxy(new Object[] {new Integer(position), bean, holder}, this,
            changeQuickRedirect, false, 5174,
            new Class[] {int.class, ItemBean.class, EntranceViewHolder.class},
            Void.TYPE).isSupported) {
            return;
        }
        // The item is bound first. The callback installed next replaces the one from any earlier
        // bind of this holder.
        holder.update(bean, null);
        holder.setViewHolderCallback((position2, object, extra) -> {
            if(PatchProxy.proxy(new Object[] {bean, new Integer(position2), object, extra}, this,
                changeQuickRedirect, false, 5182,
                new Class[] {ItemBean.class, int.class, ItemBean.class, Object.class},
                Void.TYPE).isSupported) {
                return;
            }
            // The item is stored before the checks, so a refused tap still becomes the pending
            // item.
            pendingItem = bean;
            // Status 0 shows a no-permission toast. bindStatus 2 shows a toast that another device
            // is already bound to the queue feature. Neither case reaches action.
            if(object.getStatus() == 0) {
                IconToast.makeText(FunctionEntranceActivity.this, "暂无权限").show();
            } else if(object.getBindStatus() == 2) {
                IconToast.makeText(FunctionEntranceActivity.this, "该店铺已有设备绑定排队功能，如需使用当前设备，请先解绑现有绑定设备，重新绑定").show();
            } else {
                // A tap passes subType -1 and an empty url, unlike the launch-extra jump.
                action(object.getFeaturesCode(), object.getBindStatus(), object.getFeaturesInitStatus(),-1,"");
            }
        });
    }

    /**
     * Maps a feature code to a screen. 0 opens SettingActivityNew, 1 opens TakeMainActivity with
     * subType and url, 2 opens RsvtMainActivity with url, 3 runs the queue flow, 4 opens
     * McOrderActivity, and 5 opens WecomManageActivity. Any other code does nothing.
     */
    public void action(int features_code, int bindStatus, int initStatus,int subType,String url) {
        if(PatchProxy.proxy(
            new Object[] {new Integer(features_code), new Integer(bindStatus), new Integer(initStatus),new Integer(subType),url}, this,
            changeQuickRedirect, false, 5175,
            new Class[] {int.class, int.class, int.class,int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (features_code) {
            case 0:
                SettingActivityNew.start(FunctionEntranceActivity.this);
                break;
            case 1:
                TakeMainActivity.start(FunctionEntranceActivity.this,subType,url);
                break;
            case 2: // 订座
                RsvtMainActivity.start(this,url);
                break;
            case 3: // 排队
                // When isUseStoragePermissionSuccess is false, nothing starts here. If the
                // permissions are later granted, requestAllPermissionsSuccess replays pendingItem.
                if (!isUseStoragePermissionSuccess()) return;
                // bindStatus 0 opens BindDeviceActivity with initStatus. bindStatus 1 opens
                // QueueMainActivity when initStatus is 1 and QueueInitializeActivity otherwise.
                // Any other bindStatus, such as 2 or -1, does nothing.
                if (bindStatus == 0) {
                    BindDeviceActivity.start(this, initStatus);
                } else if (bindStatus == 1) {
                    if (initStatus == 1) {
                        QueueMainActivity.start(this);
                    } else {
                        QueueInitializeActivity.start(this);
                    }
                }
                break;
            case 4: // 收钱
                McOrderActivity.start(this);
                break;
            case 5:
                WecomManageActivity.start(this);
                break;
        }
    }

    /**
     * 初始化ViewHolder的view和数据
     *
     * @param viewType 列表类型
     * @param itemView item的view
     */
    @Override
    public EntranceViewHolder getViewHolder(View itemView, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {itemView, new Integer(viewType)}, this,
            changeQuickRedirect, false, 5176,
            new Class[] {View.class, int.class}, EntranceViewHolder.class);
        if(result.isSupported) {
            return (EntranceViewHolder) result.result;
        }
        return new EntranceViewHolder(itemView);
    }

    private List<ItemBean> createDefaultItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5177,
            new Class[] {}, List.class);
        if(proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Builds five items that hold only a name, in this order.
        List<ItemBean> result = new ArrayList<>();
        ItemBean bean = new ItemBean("排队");
        result.add(bean);
        bean = new ItemBean("订座");
        result.add(bean);
        bean = new ItemBean("点餐");
        result.add(bean);
        bean = new ItemBean("外卖");
        result.add(bean);
        bean = new ItemBean("设置");
        result.add(bean);
        return result;
    }

    /**
     * Binds one ItemBean to an icon, a name and a clickable root. Clicks go out through the
     * callback that updateViewAndData installs.
     */
    public static class EntranceViewHolder extends BaseRecyclerViewHolder<ItemBean> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ConstraintLayout rootLayout;
        private ImageView iconView;
        private TextView nameView;

        public EntranceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5186, new Class[] {},
                Void.TYPE).isSupported) {
                return;
            }
            // rootLayout must be found here before initListener attaches the click listener to it.
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.item_root);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {
            if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5187, new Class[] {},
                Void.TYPE).isSupported) {
                return;
            }
            rootLayout.setOnClickListener(v -> {
                if(PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 5189,
                    new Class[] {View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports position 0 and the bound item. The activity's callback checks the item's
                // status and bind fields and does not read the position.
                getViewHolderCallback().eventCallback(0, getData(), null);
            });
        }

        @Override
        public void update(ItemBean data, Object extra) {
            if(PatchProxy.proxy(new Object[] {data, extra}, this, changeQuickRedirect, false, 5188,
                new Class[] {ItemBean.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.update(data, extra);
            // 排队功能取bindStatus
            if (data.getStatus() == 0 || data.getBindStatus() == 2) {
                rootLayout.setAlpha(0.4f);
            } else {
                rootLayout.setAlpha(1f);
            }
            // The built-in icon is set when there is no icon URL, else the URL's picture is
            // loaded. getIconRes returns 0 for unknown codes.
            if (TextUtils.isEmpty(data.getIconUrl())) {
                iconView.setImageResource(getIconRes(data.getFeaturesCode()));
            } else {
                ImageLoader.with(itemView.getContext()).load(data.getIconUrl()).into(iconView);
            }
            nameView.setText(data.getFeaturesName());
        }

        private int getIconRes(int featuresCode) {
            // Uses the same feature codes as action.
            switch (featuresCode) {
                case 0:
                    return R.mipmap.icon_function_setting;
                case 1:
                    return R.mipmap.icon_function_takeaway;
                case 2:
                    return R.mipmap.icon_function_booking;
                case 3:
                    return R.mipmap.icon_function_lineup;
                case 4:
                    return R.mipmap.icon_collectmoney;
                case 5:
                    return R.mipmap.icon_qiwei;
                default:
                    return 0;
            }
        }
    }

    public static class EntranceSortComparator implements Comparator<ItemBean> {

        public static ChangeQuickRedirect changeQuickRedirect;

        EntranceSortComparator() {}

        @Override
        public int compare(ItemBean object1, ItemBean object2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] {object1, object2}, this, changeQuickRedirect,
                false, 5190,
                new Class[] {ItemBean.class, ItemBean.class},
                Integer.TYPE);
            if(result.isSupported) {
                return (Integer) result.result;
            }
            // Returns -1 when the first sort value is less than or equal to the second and 0
            // otherwise, never a positive value. For example, sorts 1 and 3 give -1, 3 and 1 give
            // 0, and 2 and 2 give -1.
            return object1.getSort() <= object2.getSort() ? -1:0;
        }
    }

    @Override
    public void onNewIntent(Intent intent){
        if(PatchProxy.proxy(new Object[] {intent}, this, changeQuickRedirect, false, 5163,
            new Class[] {Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls read the new extras. Only the finish
        // extra is checked here; the funType jump in initData does not run again.
        setIntent(intent);
        if (getIntent().getBooleanExtra("finish",false)){
            finish();
        }
    }

    @Override
    public void requestAllPermissionsSuccess(List<String> permission) {
        if(PatchProxy.proxy(new Object[] {permission}, this, changeQuickRedirect, false, 5180,
            new Class[] {List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.requestAllPermissionsSuccess(permission);
        // Replays the last tapped feature with subType -1 and an empty url.
        if (pendingItem != null) {
            action(pendingItem.getFeaturesCode(), pendingItem.getBindStatus(), pendingItem.getFeaturesInitStatus(),-1,"");
        }
        // 检测定位权限和存储权限是否关闭，获取动态权限成功后，需要删除用户关闭标志
        if (permission != null) {
            for (String p : permission) {
                if (TextUtils.equals(Manifest.permission.ACCESS_COARSE_LOCATION, p)
                        || TextUtils.equals(Manifest.permission.ACCESS_FINE_LOCATION, p)) {
                    // Granting either location permission clears the refused flag for the whole
                    // group, so getPermissions asks for both again.
                    PrivacyCache.Companion.saveLocationRefuse(this, false);
                }
                if (TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, p)
                        || TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, p)) {
                    PrivacyCache.Companion.saveStorageRefuse(this, false);
                }
            }
        }
    }

    @Override
    public void requestPermissionsFail(List<String> permission) {
        if(PatchProxy.proxy(new Object[] {permission}, this, changeQuickRedirect, false, 5181,
            new Class[] {List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.requestPermissionsFail(permission);
        // 检测定位权限和存储权限是否关闭，并且加用户关闭标志
        for (String p : permission) {
            if (TextUtils.equals(Manifest.permission.ACCESS_COARSE_LOCATION, p)
                    || TextUtils.equals(Manifest.permission.ACCESS_FINE_LOCATION, p)) {
                PrivacyCache.Companion.saveLocationRefuse(this, true);
            }
            if (TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, p)
                    || TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, p)) {
                PrivacyCache.Companion.saveStorageRefuse(this, true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(PatchProxy.proxy(new Object[] {new Integer(requestCode), new Integer(resultCode), data},
            this, changeQuickRedirect, false, 5168,
            new Class[] {int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the update checker after the base handling.
        AppUpdateChecker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5169, new Class[] {},
            Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Matches the setSupportEventBus(true) call in initView.
        setSupportEventBus(false);
        isRegistered = false;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(keyCode), event}, this,
            changeQuickRedirect, false, 5170, new Class[] {int.class, KeyEvent.class},
            boolean.class);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        // Back opens the home screen instead of finishing this activity, and returning true
        // consumes the key. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiveEvent(Object event) {
        if(PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 5171,
            new Class[] {Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceiveEvent(event);
        if(event == null) {
            return;
        }
        if (event instanceof BaseEvent) {
            int type = ((BaseEvent) event).getEventType();
            // 退出登录事件
            if (type == 1021) {
                // This screen finishes first, then the stored token is set to an empty string.
                // Both services are stopped before the login screen starts.
                finish();
                App.getInstance().getUserUtils().setToken("");
                // 停止MQTT
                MqttService.stopService(this);
                QrCodeDownloadService.stopService(this);
                LoginActivity.start(this);
            }
        }
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5166, new Class[] {},
            Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Refetches the feature list every time the screen resumes, so status and bind changes
        // made on other screens show up.
        refreshData();
    }

    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 5167, new Class[] {},
            Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Closes any update prompt while the screen is not visible.
        AppUpdateChecker.getInstance().dismiss();
    }


    public static void start(Context context, int funType, int subType, String url){
        if(PatchProxy.proxy(new Object[] {context, new Integer(funType), new Integer(subType), url}, null,
            changeQuickRedirect, true, 5162,
            new Class[] {Context.class, int.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context,FunctionEntranceActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context. The extras are read
        // by initData to jump to a feature.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("funType",funType);
        intent.putExtra("subType",subType);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
