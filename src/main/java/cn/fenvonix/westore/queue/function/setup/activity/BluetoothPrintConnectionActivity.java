/*
 * Lists Bluetooth printers in one RecyclerView, where type-1 rows hold paired devices and type-2
 * rows hold scanned ones, and lets the user bond, connect or disconnect a device and then run a
 * test print. initView sets up the BluetoothUtil instance and its filters. initData fills the
 * titles, builds both sections from the local lists, and then asks for the paired list and a scan.
 * Results come back through updateBondList, updateDevicesList, updateBond, updateDevices,
 * connectList, startScan/stopScan and start/end, which rewrite the list rows. The appAddConnect,
 * appRemoveConnect and appConnectFail methods keep the printer address and name in QueueSettings.
 * MonitorUtil.IS_CONNECT is false while the screen lives and is set back to true in onDestroy.
 */
package cn.fenvonix.westore.queue.function.setup.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.ResourceIds.DimenRes;
import cn.fenvonix.westore.queue.ResourceIds.IdRes;
import cn.fenvonix.westore.queue.ResourceIds.ImageRes;
import cn.fenvonix.westore.queue.ResourceIds.LayoutRes;
import cn.fenvonix.westore.queue.ResourceIds.StringRes;
import cn.fenvonix.westore.queue.base.BaseAppListActivity;
import cn.fenvonix.westore.queue.function.setup.contract.SpeakerPairingHelper;
import cn.fenvonix.westore.queue.function.setup.entity.SetupBluetoothInfo;
import cn.fenvonix.westore.queue.module.bluetooth.holder.PairedBluetoothViewHolder;
import cn.fenvonix.westore.queue.module.bluetooth.holder.ScannedBluetoothViewHolder;
import cn.fenvonix.westore.queue.util.MonitorUtil;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.queue.util.SpeakerTitleProvider;
import cn.fenvonix.westore.queue.widget.ConfirmDialog;

import com.cyredex.retail.btlib.allbt.BluetoothUtil;
import com.cyredex.retail.printer.core.AppInitializer;
import com.cyredex.retail.printer.core.PrintResultListener;
import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.app.ListItemDecorations;
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the list screen, as the view and action side for SpeakerPairingHelper, and
 * as both BluetoothUtil listeners. That is why `this` is passed as the context, the lifecycle
 * owner, the row-holder callback and the listener throughout.
 */
public class BluetoothPrintConnectionActivity extends BaseAppListActivity<RecyclerViewHolderEntity, BaseRecyclerViewHolder>
        implements TitleBar.OnBarItemClickListener, SpeakerPairingHelper.BluetoothView,
        BluetoothUtil.DeviceListListener, SpeakerPairingHelper.BluetoothActions, BluetoothUtil.OperatingListener {
    /**
     * Every PatchProxy.proxy call below reads this static field. When the proxy reports
     * isSupported, the method returns at once, with the proxy's result where it has one, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Picks the screen by device form: non-tablets open BluetoothPrintConnectionPortActivity and
     * tablets open this class. The subclass declares no members, so both run this same code.
     */
    public static void startActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2553, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean tablet = DeviceUtils.isTablet(context);
        if (!tablet) {
            context.startActivity(new Intent(context, BluetoothPrintConnectionPortActivity.class));
            return;
        }
        context.startActivity(new Intent(context, BluetoothPrintConnectionActivity.class));
    }

    private BluetoothUtil bluetoothUtil;
    private TitleBar titleBar;
    /**
     * Latest paired devices. It is replaced whole in updateBondList and read by pairedData through
     * getBondList.
     */
    private List<BluetoothDevice> bondList = new ArrayList<>();
    /**
     * Latest scanned devices. It is replaced whole in updateDevicesList and handed to
     * SpeakerPairingHelper.devicesBluetoothData.
     */
    private List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
    /**
     * Handed to setListData in initView. The row-editing methods below work on whatever
     * getListData returns.
     */
    private List<RecyclerViewHolderEntity> dataList = new ArrayList<>();
    /**
     * Kept in a field so the dialog's own cancel listener can dismiss it. It is reassigned on
     * every showTestDailog call.
     */
    private ConfirmDialog printTestDialog;

    @Override
    public int getContent() {
        return LayoutRes.activity_bluetooth_print;
    }

    @Override
    public BaseRecyclerViewHolder getViewHolder(View itemView, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, new Integer(type)}, this, changeQuickRedirect, false, 2555, new Class[]{View.class, Integer.TYPE}, BaseRecyclerViewHolder.class);
        if (result.isSupported) {
            return (BaseRecyclerViewHolder) result.result;
        }
        // Type 1 gets the paired-device holder and type 2 the scanned-device holder, and both
        // receive this activity for their device actions. Any other type yields null, which
        // updateViewAndData then skips.
        switch (type) {
        case 1:
            return new PairedBluetoothViewHolder(itemView, this);
        case 2:
            return new ScannedBluetoothViewHolder(itemView, this);
        }
        return null;
    }

    @Override
    public void updateViewAndData(int type, RecyclerViewHolderEntity entity, BaseRecyclerViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), entity, holder}, this, changeQuickRedirect, false, 2554, new Class[]{Integer.TYPE, RecyclerViewHolderEntity.class, BaseRecyclerViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guards against the null holder that getViewHolder returns for unknown row types.
        if (holder != null) {
            holder.update(entity, null);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        titleBar = (TitleBar) findViewById(IdRes.title_bar);
        getListView().addItemDecoration(new ListItemDecorations.SpaceDecoration(getResources().getDimensionPixelSize(DimenRes.dp_16)));
        setListData(dataList);
        // Refresh and load-more are initialised and then disabled straight away, so the list has
        // neither pull-to-refresh nor paging.
        initRefresh();
        initLoadMore();
        setEnableRefresh(false);
        setEnableLoadMore(false);
        // Stays false while this screen is open; onDestroy sets it back to true.
        MonitorUtil.IS_CONNECT = false;

        bluetoothUtil = BluetoothUtil.getInstance(this);
        // Both filters are applied before the register below and the scan in initData, so the first
        // scan results are already filtered to named imaging-class devices.
        bluetoothUtil.setFilterName(isNameFilter());
        bluetoothUtil.setDevices(isTypeFilter(), typeFilter());
        // Registered before initData asks for the paired list, which answers at once when Bluetooth is on.
        bluetoothUtil.register(this);
        // Rows are rebound often through notifyItemChanged, for example when startScan and
        // stopScan toggle the animation flag. With no animator, those rebinds run without the
        // default change animation.
        getListView().setItemAnimator(null);

    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        titleBar.setOnBarItemClickListener(this);
        // Relies on bluetoothUtil having been assigned in initView. If this ran first, the call
        // would throw a NullPointerException.
        bluetoothUtil.setOperatingListener(this);
        setSupportEventBus(true);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        titleBar.setCenterText(getTitel());
        titleBar.setLeftText(getleftTitel());
        // Both sections are first built from the still-empty bondList and deviceList. The filled
        // lists arrive later through updateBondList and updateDevicesList, after the pair-list
        // request and the scan below.
        pairedData();
        SpeakerPairingHelper.devicesBluetoothData(this, deviceList);
        getBluetoothPairList();
        scanBluetooth();
    }

    @Override
    public ViewModelProvider getViewModelProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2564, new Class[0], ViewModelProvider.class);
        if (result.isSupported) {
            return (ViewModelProvider) result.result;
        }
        return new ViewModelProvider(this);
    }

    public String getTitel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2584, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpeakerTitleProvider.getPrintTitle(this);
    }

    public String getleftTitel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2585, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpeakerTitleProvider.getLeftPrintTitle(this);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2556, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The row's own type, 1 or 2, drives both the holder choice in getViewHolder and the
        // layout choice in getItemView.
        int type = getListData().get(position).getType();
        return type;
    }

    @Override
    public int getItemView(int viewType) {
        // Stays -1 for any view type other than 1 or 2.
        int layoutRes = -1;
        switch (viewType) {
            case 1:
                layoutRes = LayoutRes.item_bluetooth_print_connection_style1;
                break;
            case 2:
                layoutRes = LayoutRes.item_bluetooth_print_connection_style2;
                break;
        }
        return layoutRes;
    }

    @Override
    public int refreshViewId() {
        return IdRes.srl_refresh_setup_devices_bluetooth_print;
    }

    @Override
    public int recyclerViewViewId() {
        return IdRes.rv_setup_devices_bluetooth_print;
    }

    @Override
    public void onBarItemClick(int actionId) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionId)}, this, changeQuickRedirect, false, 2561, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only action id 0 closes the screen; other ids are ignored.
        if (actionId == 0) {
            finish();
        }
    }

    @Override
    public void appConnectFail(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 2573, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        // On a failed connect, a toast is shown and the saved current printer address and name are
        // overwritten with empty strings.
        showToast("", StringRes.setup_devices_bluetooth_print_connect_fail);

        QueueSettings.saveBluetoothPrinterAddress("");
        QueueSettings.saveBluetoothPrinterName("");
    }

    @Override
    public void appAddConnect(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 2571, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog opens first, and then the address is written twice. The "last" address is
        // written only here and is never cleared by appRemoveConnect or appConnectFail, so it
        // survives a disconnect, while the current address and name do not.
        showTestDailog(device.getName());
        QueueSettings.saveLastBluetoothPrinterAddress(device.getAddress());
        QueueSettings.saveBluetoothPrinterAddress(device.getAddress());
        QueueSettings.saveBluetoothPrinterName(device.getName());
    }

    @Override
    public void appRemoveConnect(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 2572, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast("", StringRes.setup_devices_bluetooth_print_disconnected);

        QueueSettings.saveBluetoothPrinterAddress("");
        QueueSettings.saveBluetoothPrinterName("");
    }

    /**
     * Row holders call this group of methods (connect, query, cancel, bond) with the tapped
     * device, and each one forwards directly to bluetoothUtil.
     */
    @Override
    public void connectBluetooth(BluetoothDevice item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2581, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        bluetoothUtil.devicesConnect(item);
    }

    @Override
    public boolean isConnectDevices(BluetoothDevice item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2583, new Class[]{BluetoothDevice.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return bluetoothUtil.isConnectDevices(item);
    }

    @Override
    public void cancelConnectBluetooth(BluetoothDevice item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2582, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        bluetoothUtil.cancelConnectBluetooth(item);
    }

    @Override
    public void bondBluetooth(BluetoothDevice item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2580, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        bluetoothUtil.bondBluetooth(item);
    }

    /**
     * Returns the live list rather than a copy, so later updateBondList calls change what an
     * earlier caller holds.
     */
    public List<BluetoothDevice> getBondList() {
        return bondList;
    }

    @Override
    public void getBluetoothPairList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bluetoothUtil.getBluetoothPairList();
    }

    @Override
    public void connectList(List<BluetoothDevice> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2570, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The given list is not read. Every type-1 row is rebound through notifyItemChanged so
        // paired rows redraw from current state.
        List<RecyclerViewHolderEntity> listData = getListData();

        for (int i = 0; i < listData.size(); i++) {
            RecyclerViewHolderEntity recyclerViewHolderEntity = listData.get(i);

            if (recyclerViewHolderEntity.getType() == 1) {
                notifyItemChanged(i);
            }
        }

    }

    @Override
    public void updateDevices(RecyclerViewHolderEntity<SetupBluetoothInfo> entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2563, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scanned row belongs at index 1 when a row sits above it, otherwise at 0. An existing
        // type-2 row in that slot is replaced, and its animation flag carries over to the new
        // entity. Example: [paired, scanned(animation=true)] becomes [paired,
        // new(animation=true)]. If the list is [paired] alone, index 0 holds type 1, so nothing is
        // removed and the new row goes in at 0, giving [new, paired].
        List<RecyclerViewHolderEntity> listData = getListData();
        if (listData.size() > 1) {

            if (listData.get(1).getType() == 2) {
                boolean animation = ((SetupBluetoothInfo) listData.remove(1).getData()).isAnimation();
                entity.getData().setAnimation(animation);
            }
            listData.add(1, entity);
            notifyItemChanged(1);

        } else if (listData.size() > 0) {
            if (listData.get(0).getType() == 2) {
                boolean animation = ((SetupBluetoothInfo) listData.remove(0).getData()).isAnimation();
                entity.getData().setAnimation(animation);
            }
            listData.add(0, entity);
            notifyItemChanged(0);
        } else {
            listData.add(0, entity);
            notifyItemChanged(0);
        }
    }

    @Override
    public int iconId() {
        return ImageRes.icon_setup_printer;
    }

    @Override
    public void showLoading(String message, int messageId) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(messageId)}, this, changeQuickRedirect, false, 2565, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            // An empty message falls back to the text of messageId. When messageId is 0, the
            // dialog shows empty text.
            message = messageId != 0 ? getContext().getString(messageId) : "";
        }
        LoadingDialog.show(getContext(), message);
    }

    @Override
    public void closeLoaing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void showToast(String message, int messageId) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(messageId)}, this, changeQuickRedirect, false, 2567, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty message wins over messageId. If the message is empty and messageId is 0, no
        // toast is shown.
        if (!TextUtils.isEmpty(message)) {
            IconToast.makeText(getContext(), message).show();
        } else if (messageId != 0) {
            IconToast.makeText(getContext(), getContext().getString(messageId)).show();
        }
    }

    @Override
    public void updateBondList(List<BluetoothDevice> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2568, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the callback's list into bondList and then rebuilds the paired section from it.
        bondList.clear();
        bondList.addAll(list);
        pairedData();
    }

    @Override
    public void updateDevicesList(List<BluetoothDevice> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2569, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the callback's list into deviceList and then rebuilds the scanned section from
        // it.
        deviceList.clear();
        deviceList.addAll(list);
        SpeakerPairingHelper.devicesBluetoothData(this, deviceList);
    }

    @Override
    public void startScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<RecyclerViewHolderEntity> listData = getListData();

        // Sets the animation flag on every type-2 row and rebinds it. updateDevices later copies
        // this flag onto a replacement row.
        for (int i = 0; i < listData.size(); i++) {
            RecyclerViewHolderEntity recyclerViewHolderEntity = listData.get(i);

            if (recyclerViewHolderEntity.getType() == 2) {
                SetupBluetoothInfo data = (SetupBluetoothInfo) recyclerViewHolderEntity.getData();
                data.setAnimation(true);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void stopScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<RecyclerViewHolderEntity> listData = getListData();

        // Clears the animation flag on every type-2 row; this mirrors startScan.
        for (int i = 0; i < listData.size(); i++) {
            RecyclerViewHolderEntity recyclerViewHolderEntity = listData.get(i);

            if (recyclerViewHolderEntity.getType() == 2) {
                SetupBluetoothInfo data = (SetupBluetoothInfo) recyclerViewHolderEntity.getData();
                data.setAnimation(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Read once in initView and passed to setDevices together with isTypeFilter.
     */
    public int typeFilter() {
        return BluetoothClass.Device.Major.IMAGING;
    }

    public boolean isTypeFilter() {
        return true;
    }

    @Override
    public void updateBond(RecyclerViewHolderEntity<SetupBluetoothInfo> entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2562, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Any paired row at index 0 is removed first. It is put back only when the new entity has
        // a non-empty device list. Otherwise the whole list is refreshed; for example, with no
        // paired devices left, the old row simply disappears.
        List<RecyclerViewHolderEntity> listData = getListData();

        if (listData.size() > 0) {
            if (listData.get(0).getType() == 1) {

                listData.remove(0);
            }
        }

        if (entity != null &&
                (entity.getData().getBluetoothDeviceList() != null && entity.getData().getBluetoothDeviceList().size()
                        > 0)) {
            listData.add(0, entity);

            notifyItemChanged(0);
        } else {
            notifyDataSetChanged();
        }
    }

    public boolean isNameFilter() {

        return true;
    }

    @Override
    public void start(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 2576, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // BOND and CONNECT show the connecting text; every other operation type shows the
        // close-connecting text.
        if (type == BluetoothUtil.BOND || type == BluetoothUtil.CONNECT) {
            showLoading("", StringRes.connecting);
        } else {
            showLoading("", StringRes.close_connecting);
        }
    }

    @Override
    public void end(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 2577, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the loading dialog whatever the operation type, pairing with start.
        closeLoaing();
    }

    @Override
    public void scanBluetooth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bluetoothUtil.scanBluetooth();
    }

    public void pairedData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the live bondList, so the paired section always reflects the last updateBondList
        // call.
        SpeakerPairingHelper.pairedBluetoothPrintData(this, getBondList());
    }

    @SuppressLint("StringFormatInvalid")
    public void showTestDailog(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2587, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The device name is formatted into the test-device string and rendered through
        // Html.fromHtml. Cancel dismisses the dialog, and Enter starts a test print through
        // AppInitializer.
        printTestDialog = new ConfirmDialog()
                .setTitle(getString(StringRes.print))
                .setIcon(ImageRes.bg_print_connected)
                .setContent(Html.fromHtml(String.format(getString(StringRes.setup_devices_bluetooth_print_test_devices), name)))
                .setPrompt(getString(StringRes.setup_devices_bluetooth_print_test_prompt))
                .setCancelText(getString(StringRes.cancel))
                .setEnterText(getString(StringRes.print_test))
                .setOnButtonListener(new ConfirmDialog.OnButtonListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2589, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        printTestDialog.dismiss();
                    }

                    @Override
                    public void onEnter() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2588, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The loading dialog opened here is closed only in onPrintResult, which
                        // then toasts success or error from the boolean.
                        showLoading("", StringRes.printing);
                        AppInitializer.getInstance().test(BluetoothPrintConnectionActivity.this, new PrintResultListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onPrintResult(boolean success, String result) {

                                // The boolean is boxed as a Byte of 1 or 0 to fill the proxy's
                                // argument array.
                                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 2590, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                closeLoaing();

                                if (success) {
                                    showToast("", StringRes.print_success);
                                } else {
                                    showToast("", StringRes.print_error);
                                }
                            }
                        });

                    }
                });
        printTestDialog.show(getSupportFragmentManager(), "printTest");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // unregister gets this activity both as the context and as the listener, matching the
        // register in initView and setOperatingListener in initListener.
        super.onDestroy();
        // bluetoothUtil is still null if initView never ran, so the unregister is skipped in that
        // case.
        if (bluetoothUtil != null) {
            bluetoothUtil.unregister(this, this);
        }
        // Restores the flag that initView cleared when the screen opened.
        MonitorUtil.IS_CONNECT = true;

    }

    /**
     * Each of these three methods returns this activity, giving collaborators the same object as
     * base activity, context and lifecycle owner.
     */
    @Override
    public BaseActivity getBaceActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public LifecycleOwner getOwner() {
        return this;
    }
}
