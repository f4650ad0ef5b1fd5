/*
 * Hosts the landscape queue-calling screen: a side drawer with three menu entries (home,
 * statistics, setup) and speaker and printer status rows, around a Navigation component host whose
 * visible child fragment receives network, pool and back-press callbacks. initView binds the
 * drawer header views into arrays indexed 0 to 2 that line up with navIds, so it must run before
 * initData and initListener, which use those arrays. initData wires the NavController, starts a
 * network pinger and background services, observes the ViewModels and pulls configuration. Number
 * pool results are saved to QueueSettings and then passed to the current fragment through
 * changePoolSuccess. Each method first calls PatchProxy.proxy, and when the result reports
 * isSupported the rest of the method body is skipped.
 */
package cn.fenvonix.westore.queue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity;
import cn.fenvonix.westore.queue.function.audiodownload.DownloadAudioManager;
import cn.fenvonix.westore.queue.function.queue.model.bean.NumberPoolResBean;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.NumberPoolViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QrCodeViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.ReceiptConfigViewModel;
import cn.fenvonix.westore.queue.function.queue.ui.QueueHomeFragment;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothPrintConnectionActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothSpeakerConnectionActivity;
import cn.fenvonix.westore.queue.function.setup.fragment.SetUpFragment;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupAdvancedFragment;
import cn.fenvonix.westore.queue.function.statistics.StatisticsFragment;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.queue.util.VoiceBroadcast2Util;

import com.google.android.material.navigation.NavigationView;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.utils.DensityUtils;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 叫号主页
 */
public class QueueMainActivity extends BaseAppActivity implements DrawerLayout.DrawerListener {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the method returns early, or returns the result's value if the method
     * has a return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Destination ids in menu order: home at 0, statistics at 1, setup at 2. titles, menuLayouts,
     * menuTexts and menuIcons use the same order, so an index means the same entry in every array.
     */
    private int[] navIds;
    private NavController navController;
    public String[] titles;
    /**
     * The length of this array (3) bounds the loops in initListener and selectedMenuItemStatus, so
     * it must match the length of navIds.
     */
    private final LinearLayout[] menuLayouts = new LinearLayout[3];
    private final TextView[] menuTexts = new TextView[3];
    private final ImageView[] menuIcons = new ImageView[3];
    /**
     * Destination last chosen from the menu or by code; a menu click that matches it skips
     * navigation.
     */
    private int selectedNavId = R.id.nav_home;
    private LinearLayout printerLayout, voiceLayout;
    private TextView printerStatusText, voiceStatusText;
    private DownloadAudioManager downloadAudioManager;
    private ReceiptConfigViewModel receiptConfigViewModel;
    private NumberPoolViewModel numberPoolViewModel;
    /**
     * Set to this activity in initView and used as the Context for the colour lookups in
     * selectedMenuItemStatus.
     */
    private Context hostActivity;
    private NetworkPinger networkPinger;
    private QueueRecordViewModel queueRecordViewModel;

    /**
     * Picks QueueMainPortActivity when the application orientation is portrait and this class
     * otherwise. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task to the front and
     * removes the activities above it.
     */
    public static void start(final Context context) {
        if (PatchProxy.proxy(new Object[]{
                context
        }, null, QueueMainActivity.changeQuickRedirect, true, 1579, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (QueueApplication.getInstance().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            Intent intent = new Intent(context, QueueMainPortActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, QueueMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * The flag is used only in the PatchProxy arguments; otherwise the body matches the
     * one-argument start.
     */
    public static void start(final Context context, boolean flag) {
        if (PatchProxy.proxy(new Object[]{
                context, new Byte(flag ? (byte) 1 : (byte) 0)
        }, null, QueueMainActivity.changeQuickRedirect, true, 1580, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (QueueApplication.getInstance().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            Intent intent = new Intent(context, QueueMainPortActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, QueueMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class runs first, so the layout from getContent is already set when the
        // findViewById calls below run.
        super.initView();
        hostActivity = this;
        // Home is titled with the shoppe name from QueueApplication; the other two titles come
        // from string resources.
        titles = new String[]{QueueApplication.getInstance().getShoppeName(), getString(R.string.statistics), getString(R.string.set_up)};
        navIds = new int[]{R.id.nav_home, R.id.nav_statistics, R.id.nav_setup};
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed, so user gestures cannot open the drawer; openDrawerMenu opens it from
        // code, and the drawer callbacks below switch the lock while it is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        // The cast requires the header's parent to use LinearLayout params. The header is
        // stretched to the full screen height so the menu and status rows fill the drawer.
        LinearLayout.LayoutParams godParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        godParams.height = DensityUtils.getScreenHeight();
        headerView.setLayoutParams(godParams);
        // The fill order home, statistics, setup must match navIds, because selectedMenuItemStatus
        // highlights by a shared index.
        menuLayouts[0] = headerView.findViewById(R.id.ll_queue);
        menuLayouts[1] = headerView.findViewById(R.id.ll_statistics);
        menuLayouts[2] = headerView.findViewById(R.id.ll_setup);
        menuTexts[0] = headerView.findViewById(R.id.tv_queue);
        menuTexts[1] = headerView.findViewById(R.id.tv_statistics);
        menuTexts[2] = headerView.findViewById(R.id.tv_setup);
        menuIcons[0] = headerView.findViewById(R.id.iv_queue);
        menuIcons[1] = headerView.findViewById(R.id.iv_statistics);
        menuIcons[2] = headerView.findViewById(R.id.iv_setup);
        voiceLayout = headerView.findViewById(R.id.ll_voice);
        printerLayout = headerView.findViewById(R.id.ll_printer);
        voiceStatusText = headerView.findViewById(R.id.tv_voice);
        printerStatusText = headerView.findViewById(R.id.tv_printer);
    }

    @Override
    public int getContent() {
        return R.layout.activity_queue_main;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        setSupportEventBus(true);
        // navController must exist before any menu click, back press or navigate helper runs,
        // because all of them call it directly.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Highlights the home entry and sets selectedNavId to nav_home, matching the destination
        // the host shows first.
        selectedMenuItemStatus(0);
        //网络检测
        networkPinger = new NetworkPinger();
        // The ping result is shown only when the visible fragment is QueueHomeFragment; on any
        // other screen, success and failure are ignored.
        networkPinger.ping(new NetworkPinger.PingCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPingSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1618, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Fragment f = QueueMainActivity.this.getCurrentFragment();
                if (f instanceof QueueHomeFragment) {
                    ((QueueHomeFragment) f).networkToast(true, "");
                }

            }

            @Override
            public void onPingFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1617, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Fragment f = QueueMainActivity.this.getCurrentFragment();
                if (f instanceof QueueHomeFragment) {
                    ((QueueHomeFragment) f).networkToast(false, QueueMainActivity.this.getString(R.string.network_fail_title));
                }
            }
        });
        VoiceBroadcast2Util.getInstance(getApplicationContext()).voicePlayAutomaticCycle(false);
        //初始化viewModel
        initViewModels();
        //旧队列记录上传服务
        CheckOldQueueRecordService.start(this);
        //下载二维码服务
        QrCodeDownloadService.startService(this);
        //回调监听
        receiptConfigViewModel.getLiveData().observe(this, receiptConfigEntity -> {
            if (PatchProxy.proxy(new Object[]{
                    receiptConfigEntity
            }, null, QueueMainActivity.changeQuickRedirect, true, 1616, new Class[]{ReceiptConfigEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each emitted receipt config is stored on the QueueApplication singleton.
            QueueApplication.getInstance().setReceiptConfigEntity(receiptConfigEntity);
        });
        numberPoolViewModel.getNumberPoolData().observe(this, numberPoolResBean -> {
            if (PatchProxy.proxy(new Object[]{
                    numberPoolResBean
            }, this, QueueMainActivity.changeQuickRedirect, false, 1615, new Class[]{NumberPoolResBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The loading dialog is dismissed for every result, failed or not. Only a successful
            // response with non-null data updates the pool type, channel, distance limit and limit
            // switch, and only then runs changePoolSuccess.
            LoadingDialog.dismiss();
            if (numberPoolResBean.isSuccessful() && numberPoolResBean.getData() != null) {
                QueueSettings.saveNumPoolMode(numberPoolResBean.getData().getPoolType());
                QueueSettings.saveQueueChannelMode(numberPoolResBean.getData().getChannel());
                QueueSettings.saveMaxDistance(numberPoolResBean.getData().getLimitDistance());
                QueueSettings.saveLimitDistanceStatus(numberPoolResBean.getData().getLimitDistanceStatus());
                changePoolSuccess();
            }
        });
        //重置当前呼号
        queueRecordViewModel.resetCallNumber();

        //清除数据
        new ViewModelProvider(this).get(QrCodeViewModel.class).delete();
        //拉取配置
        configData();
        //同步音频文件
        synchronizeAudiao();
    }

    /**
     * Creates each ViewModel at most once, scoped to this activity through
     * ViewModelProvider(this). The queue record model is also registered on QueueApplication.
     * Because configData calls this too, configData works even if it runs before initData has set
     * the fields.
     */
    private void initViewModels() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (queueRecordViewModel == null) {
            queueRecordViewModel = new ViewModelProvider(this).get(QueueRecordViewModel.class);
            QueueApplication.getInstance().setQueueRecordViewModel(queueRecordViewModel);
        }
        if (receiptConfigViewModel == null) {
            receiptConfigViewModel = new ViewModelProvider(this).get(ReceiptConfigViewModel.class);
        }
        if (numberPoolViewModel == null) {
            numberPoolViewModel = new ViewModelProvider(this).get(NumberPoolViewModel.class);
        }
    }

    /**
     * Uploads stored queue records, loads the local receipt config, then requests the receipt
     * config and number pool from the server for the current store and shoppe codes. The results
     * arrive through the observers set up in initData. setupDeviceStatus also calls this when
     * isReload is true.
     */
    public void configData() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initViewModels();
        queueRecordViewModel.uploadQueueRecordData();
        receiptConfigViewModel.getReceiptConfigEntity();
        receiptConfigViewModel.httpReceiptConfig(QueueApplication.getInstance().getStoreCode(), QueueApplication.getInstance().getShoppeCode());
        numberPoolViewModel.loadData(QueueApplication.getInstance().getStoreCode(), QueueApplication.getInstance().getShoppeCode());
    }

    /**
     * The home fragment is called directly. When the setup fragment is visible, the notice is
     * posted as a ChangePoolMessage event for the advanced setup page instead. Any other fragment
     * gets nothing beyond the base class call.
     */
    @Override
    public void changePoolSuccess() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.changePoolSuccess();
        Fragment f = getCurrentFragment();
        if (f instanceof QueueHomeFragment) {
            ((QueueHomeFragment) f).changePoolSuccess();
        }
        if (f instanceof SetUpFragment) {
            post(new SetupAdvancedFragment.ChangePoolMessage(true));
        }
    }

    /**
     * Storage read and write permissions are handed to the base class to request; onResume checks
     * them again on each resume.
     */
    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void requestAllPermissionsSuccess(List<String> permissionList) {
        if (PatchProxy.proxy(new Object[]{
                permissionList
        }, this, QueueMainActivity.changeQuickRedirect, false, 1607, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.requestAllPermissionsSuccess(permissionList);
    }

    @Override
    public void onReceiveEvent(Object event) {
        if (PatchProxy.proxy(new Object[]{
                event
        }, this, QueueMainActivity.changeQuickRedirect, false, 1608, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceiveEvent(event);
        // Only a BaseEvent of type 1021 is handled. It closes the activity, stops the QR code
        // download service and sets the stored token to an empty string.
        if (event instanceof BaseEvent) {
            if (((BaseEvent) event).getEventType() == 1021) {
                finish();
                QrCodeDownloadService.stopService(this);
                QueueApplication.getInstance().getUserUtils().setToken("");
            }
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        drawerLayout.addDrawerListener(this);

        // navId is copied into a local variable on each pass, so every click lambda keeps its own
        // destination instead of a shared loop index.
        for (int i = 0; i < menuLayouts.length; i++) {
            int navId = navIds[i];
            menuLayouts[i].setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{
                        navId, v
                }, this, QueueMainActivity.changeQuickRedirect, false, 1613, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the entry that is already selected skips highlighting and navigation but
                // still closes the drawer.
                if (this.selectedNavId != navId) {
                    if (navId == R.id.nav_setup) {
                        // Opening setup from the menu always resets it to tab 0 before navigating.
                        SetUpFragment.setTabIndex(0);
                    }
                    // The index to highlight comes from the clicked view's tag. The tag must be a
                    // String holding the entry's array index, for example "1" for statistics, or
                    // the cast or parseInt throws.
                    selectedMenuItemStatus(Integer.parseInt((String) v.getTag()));
                    // For home, the back stack is popped up to and including nav_home before
                    // navigating, leaving a single fresh home instance instead of stacking another
                    // one.
                    if (navId == R.id.nav_home) {
                        //返回到首页
                        navController.popBackStack(navId, true);
                        navController.navigate(navId);
                    } else {
                        navController.navigate(navId);
                    }
                }
                this.selectedNavId = navId;
                // Closing is posted 50 ms later on the drawer instead of running inside the click
                // handler.
                drawerLayout.postDelayed(() -> {
                    if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1614, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    drawerLayout.closeDrawers();
                }, 50L);
            });
        }

        // The voice row opens the Bluetooth speaker screen (type 1) and the printer row opens the
        // Bluetooth printer screen (type 2).
        voiceLayout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{
                    v
            }, this, QueueMainActivity.changeQuickRedirect, false, 1612, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            navigateToSetUp(1);
        });
        printerLayout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{
                    v
            }, this, QueueMainActivity.changeQuickRedirect, false, 1611, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            navigateToSetUp(2);
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On home, the fragment handles back first; only when its onBackPressed returns false does
        // the activity handle it, which can close it. On any other fragment, back always returns
        // to a fresh home instead of popping one level.
        Fragment f = getCurrentFragment();

        if (f instanceof QueueHomeFragment) {
            if (!((QueueHomeFragment) f).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            //返回到首页
            navController.popBackStack(navIds[0], true);
            navController.navigate(navIds[0]);
        }
    }

    @Override
    public void onDrawerSlide(@NotNull View drawerView, float slideOffset) {
    }

    /**
     * Unlocked while open so the user can swipe or tap outside to close it.
     */
    @Override
    public void onDrawerOpened(@NotNull View drawerView) {
        if (PatchProxy.proxy(new Object[]{
                drawerView
        }, this, QueueMainActivity.changeQuickRedirect, false, 1587, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Locked closed again so a swipe cannot reopen the drawer; only openDrawerMenu can.
     */
    @Override
    public void onDrawerClosed(@NotNull View drawerView) {
        if (PatchProxy.proxy(new Object[]{
                drawerView
        }, this, QueueMainActivity.changeQuickRedirect, false, 1588, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1599, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Falls back to the activity's own up handling when the NavController has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }


    /**
     * Returns the first visible child of the nav host's fragment manager. Returns null when the
     * host is missing or no child is visible, in which case the callers' instanceof checks all
     * fail.
     */
    private Fragment getCurrentFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1597, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment == null) return null;

        List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * Runs on every resume. If QueueApplication reports no storage permission, a toast asks the
     * user to grant it and the activity finishes.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (!QueueApplication.getInstance().hasStoragePermission()) {
            IconToast.makeText(this, "存储权限已被禁止,请先申请权限").show();
            finish();
        }
    }

    /**
     * Removes the drawer listener and the receipt config observers, leaves the event bus and stops
     * the pinger. The number pool observer is bound to this lifecycle, and LiveData drops it when
     * the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        drawerLayout.removeDrawerListener(this);
        if (receiptConfigViewModel != null) {
            receiptConfigViewModel.getLiveData().removeObservers(this);
        }
        setSupportEventBus(false);
        if (networkPinger != null) {
            networkPinger.stopPing();
        }
    }

    /**
     * Type 1 opens the Bluetooth speaker activity, 2 opens the Bluetooth printer activity, and any
     * other value opens the setup fragment on tab 3. The drawer is closed 50 ms later in every
     * case.
     */
    public void navigateToSetUp(int type) {
        if (PatchProxy.proxy(new Object[]{
                type
        }, this, QueueMainActivity.changeQuickRedirect, false, 1593, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 1) {
            BluetoothSpeakerConnectionActivity.startActivity(this);
        } else if (type == 2) {
            BluetoothPrintConnectionActivity.startActivity(this);
        } else {
            selectSetUp(3);
        }
        drawerLayout.postDelayed(() -> {
            if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1610, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            drawerLayout.closeDrawers();
        }, 50L);
    }

    /**
     * Pops the wait info page, including itself, off the back stack, then navigates to a new home
     * destination.
     */
    public void goWaitInfoToHome() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        navController.popBackStack(R.id.nav_wait_info, true);
        navController.navigate(R.id.nav_home);
    }

    /**
     * The drawer opens first, then on each call the navigation view is sized to the full physical
     * display height and its header to 10 dp less. For example, with a 1080 px real height and a
     * density of 1.5, the header is set to 1080 − 15 = 1065 px.
     */
    public void openDrawerMenu() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        drawerLayout.openDrawer(Gravity.LEFT);
        ViewGroup.LayoutParams layoutParams = navigationView.getLayoutParams();
        layoutParams.height = getRealHeight();
        navigationView.setLayoutParams(layoutParams);
        navigationView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View header = navigationView.getHeaderView(0);
        ViewGroup.LayoutParams layoutParams1 = header.getLayoutParams();
        layoutParams1.height = getRealHeight() - DensityUtils.dp2px(10.0F);
        header.setLayoutParams(layoutParams1);
        header.requestLayout();
    }

    /**
     * getRealMetrics gives the full display size, including areas such as the system navigation
     * bar that getMetrics leaves out.
     */
    public int getRealHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1595, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 高亮选中的菜单项，index 小于 0 时全部取消高亮
     *
     * @param index 菜单下标
     */
    public void selectedMenuItemStatus(int index) {
        if (PatchProxy.proxy(new Object[]{
                index
        }, this, QueueMainActivity.changeQuickRedirect, false, 1590, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-negative index highlights that entry with full text alpha and icon alpha 255, and
        // records its destination in selectedNavId. An index above 2 throws on the array access.
        if (index >= 0) {
            LinearLayout layout = menuLayouts[index];
            TextView text = menuTexts[index];
            ImageView icon = menuIcons[index];
            layout.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color_FF2332));
            text.setAlpha(1f);
            icon.setImageAlpha(255);
            selectedNavId = navIds[index];
        }

        // Every other entry gets a transparent background, text alpha 0.6 and icon alpha 155. With
        // index −1 all three are dimmed and selectedNavId is left as it was.
        for (int i = 0; i < menuLayouts.length; i++) {
            if (i != index) {
                LinearLayout layout = menuLayouts[i];
                TextView text = menuTexts[i];
                ImageView icon = menuIcons[i];
                layout.setBackgroundColor(ContextCompat.getColor(hostActivity, android.R.color.transparent));
                text.setAlpha(0.6f);
                icon.setImageAlpha(155);
            }
        }
    }

    public void selectedMenuItemStatus() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Maps the visible fragment to its menu index. Any fragment outside the three menu pages,
        // or none at all, gives −1, which dims every entry.
        Fragment f = getCurrentFragment();
        int index = -1;
        if (f instanceof QueueHomeFragment) {
            index = 0;
        } else if (f instanceof StatisticsFragment) {
            index = 1;
        } else if (f instanceof SetUpFragment) {
            index = 2;
        }
        selectedMenuItemStatus(index);
    }

    public void selectSetUp(int index) {
        if (PatchProxy.proxy(new Object[]{
                index
        }, this, QueueMainActivity.changeQuickRedirect, false, 1604, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The tab index is stored on SetUpFragment before navigating so the fragment can open on
        // that tab. The method navigates even when setup is already showing.
        selectedNavId = R.id.nav_setup;
        SetUpFragment.setTabIndex(index);
        selectedMenuItemStatus(2);
        navController.navigate(navIds[2]);
    }

    public void selectStatistics() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets selectedNavId and the highlight before navigating, so a later menu tap on
        // statistics is treated as already selected.
        selectedNavId = R.id.nav_statistics;
        SetUpFragment.setTabIndex(1);
        selectedMenuItemStatus(1);
        navController.navigate(navIds[1]);
    }

    public void navigateToWaitInfo() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Wait info has no menu entry, so every entry is dimmed. selectedNavId then points at
        // nav_wait_info, which means any menu tap afterwards counts as a change and navigates.
        selectedMenuItemStatus(-1);
        selectedNavId = R.id.nav_wait_info;
        navController.navigate(R.id.nav_wait_info);
    }

    public void setupDeviceStatus(boolean speakerStatus, boolean printerStatus, boolean isReload) {
        Object[] arrobject = new Object[]{new Byte(speakerStatus ? (byte) 1 : (byte) 0), new Byte(printerStatus ? (byte) 1 : (byte) 0),
                new Byte(isReload ? (byte) 1 : (byte) 0)};
        Class[] arrclass = new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE};
        if (PatchProxy.proxy(arrobject, this, QueueMainActivity.changeQuickRedirect, false, 1596, arrclass, Void.TYPE).isSupported) {
            return;
        }
        // Produces labels such as "音响(已连接)" or "音响(未连接)". The null checks cover calls made before
        // initView has bound the status views.
        String speakerStatusStr = "音响(" + (speakerStatus ? "已连接" : "未连接") + ")";
        if (voiceStatusText != null) {
            voiceStatusText.setText(speakerStatusStr);
        }
        String printerStatusStr = "打印机(" + (printerStatus ? "已连接" : "未连接") + ")";
        if (printerStatusText != null) {
            printerStatusText.setText(printerStatusStr);
        }
        // When isReload is true, configData runs the same config and pool requests that initData
        // runs.
        if (isReload) {
            configData();
        }
    }

    /**
     * 同步服务器与本地音频记录
     */
    public void synchronizeAudiao() {
        if (PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first call fetches the manager and sends audioRequest; later calls do nothing
        // because the field stays set for the life of the activity.
        if (downloadAudioManager == null) {
            downloadAudioManager = DownloadAudioManager.getInstance();
            downloadAudioManager.audioRequest(false, false, null);
        }
    }

    public boolean isDownLoading() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, QueueMainActivity.changeQuickRedirect, false, 1603, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the manager that synchronizeAudiao stores, which initData calls, so this depends
        // on initData having run.
        return downloadAudioManager.isDownLoading();
    }
}
