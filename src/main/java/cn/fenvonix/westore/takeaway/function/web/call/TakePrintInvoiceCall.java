/*
 * Handles a print request from the H5 page: callDone parses the JSON body into a ticket, picks a
 * print path and answers the page through the callback tag. On the two device types PrinterDevices
 * checks for, the ticket goes straight to PrintManager; otherwise Bluetooth must be on and a
 * printer address saved in shared preferences. If that printer is connected it prints at once; if
 * not, the call registers itself as listener, starts a connection and waits for appAddConnect or
 * appConnectFail. ticketInfo and callbackId are stored by callDone so those later callbacks can
 * print or report, so callDone must run first.
 */
package cn.fenvonix.westore.takeaway.function.web.call;

import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeTicketInfoResponseBean;
import cn.fenvonix.westore.takeaway.function.web.bridge.AbstractJsCall;
import cn.fenvonix.westore.takeaway.function.web.bridge.JsResults;
import cn.fenvonix.westore.takeaway.PrintManager;

import com.google.gson.GsonBuilder;
import com.cyredex.retail.btlib.allbt.BluetoothUtil;
import com.cyredex.retail.printer.devices.PrinterDevices;
import com.cyredex.retail.westore.printer.content.TakeTicketContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @Describe H5调用原生打印功能
 */
public class TakePrintInvoiceCall extends AbstractJsCall implements BluetoothUtil.DeviceListListener, BluetoothUtil.OperatingListener {
    /**
     * Hook read by every PatchProxy.proxy guard in this class; when a patch claims a call,
     * isSupported is true and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BluetoothUtil bluetoothUtil;
    /**
     * Set by callDone and read later by the asynchronous connect callbacks, so both answer the
     * same H5 request.
     */
    private TakeTicketInfoResponseBean ticketInfo;
    private String callbackId;
    /**
     * Preference file and key holding the address of the last Bluetooth printer; a missing key
     * yields an empty string.
     */
    private static final String LAST_PRINTER_ADDRESS_KEY = "lastBluetoothPrintAddress";
    private static final String CASH_DATA_PREFS_KEY = "cashData";

    /**
     * Restricts Bluetooth discovery to named devices of the IMAGING major class, the class that
     * covers printers.
     */
    public TakePrintInvoiceCall(FragmentActivity context, String funcName) {
        super(context, funcName);
        bluetoothUtil = BluetoothUtil.getInstance(context);
        bluetoothUtil.setFilterName(true);
        bluetoothUtil.setDevices(true, BluetoothClass.Device.Major.IMAGING);
    }

    /**
     * Left empty, like the other list and scan callbacks below: this call only reacts to a
     * connection succeeding or failing.
     */
    @Override
    public void startScan() {

    }

    @Override
    public void stopScan() {

    }

    @Override
    public void updateDevicesList(List<BluetoothDevice> list) {

    }

    @Override
    public void updateBondList(List<BluetoothDevice> list) {

    }

    @Override
    public void connectList(List<BluetoothDevice> list) {

    }

    @Override
    public void start(int type) {

    }

    @Override
    public void end(int type) {

    }

    /**
     * Runs after devicesConnect in callDone succeeds. The listeners are unregistered first so
     * later connection events cannot print the stored ticket again.
     */
    @Override
    public void appAddConnect(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 6834, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bluetoothUtil != null) bluetoothUtil.unregister(this, this);
        printTicket(ticketInfo.getData(), callbackId);
    }

    /**
     * Connection to the saved printer failed: the listeners are unregistered and code 300 is
     * returned to the stored callback.
     */
    @Override
    public void appConnectFail(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 6835, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bluetoothUtil != null) bluetoothUtil.unregister(this, this);
        if (getJsCall() != null) {
            getJsCall().receiveMessage(JsResults.h5Result(callbackId, JsResults.failedResult(300, "蓝牙连接失败，请前往设置进行连接")));
        }
    }

    @Override
    public void appRemoveConnect(BluetoothDevice device) {

    }

    /**
     * Decision order: an empty parse or missing data gives code 30001; the listed devices print
     * directly; Bluetooth off gives 300; a saved and connected printer prints now; a saved but
     * disconnected printer starts a connection whose result arrives later; no saved address gives
     * 300.
     */
    @Override
    public void callDone(String jsonBody, String tag) {
        if (PatchProxy.proxy(new Object[]{jsonBody, tag}, this, changeQuickRedirect, false, 6832, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callbackId = tag;
        // Gson returns null for an empty body, which leads to the 30001 reply below.
        ticketInfo = new GsonBuilder().create().fromJson(jsonBody, TakeTicketInfoResponseBean.class);
        if (ticketInfo != null && ticketInfo.getData() != null) {
            // These devices print without Bluetooth, so the enable check and address lookup are
            // skipped.
            if (PrinterDevices.isUnionPosDevice() || PrinterDevices.isSunmiDevice()) {
                printTicket(ticketInfo.getData(), tag);
                return;
            }
            if (!bluetoothUtil.isBluetoothEnable()) {
                if (getJsCall() != null) {
                    getJsCall().receiveMessage(JsResults.h5Result(tag, JsResults.failedResult(300, "蓝牙尚未打开，请先打开蓝牙")));
                }
                return;
            }
            String printerAddress = loadLastBluetoothPrinterAddress(getFragmentActivity());
            boolean connectDevices = bluetoothUtil.isConnectDevices(printerAddress);
            if (!TextUtils.isEmpty(printerAddress) && !connectDevices) {//打印机没有连接
                // Listeners are registered before devicesConnect so the connect result is not
                // missed; the reply to the page is then sent from appAddConnect or appConnectFail.
                bluetoothUtil.register(this);
                bluetoothUtil.setOperatingListener(this);
                bluetoothUtil.devicesConnect(printerAddress);
            } else if (!TextUtils.isEmpty(printerAddress) && connectDevices) {//打印机已存在
                printTicket(ticketInfo.getData(), tag);
            } else {
                if (getJsCall() != null) {
                    getJsCall().receiveMessage(JsResults.h5Result(tag, JsResults.failedResult(300, "蓝牙连接失败，请前往设置进行连接")));
                }
            }
        } else {
            if (getJsCall() != null) {
                getJsCall().receiveMessage(JsResults.h5Result(tag, JsResults.failedResult(30001, "打印数据为空")));
            }
        }
    }

    @Override
    public String getType() {
        return "print";
    }

    /**
     * 开始发送数据
     */
    private void printTicket(TakeTicketContent data, String tag) {
        if (PatchProxy.proxy(new Object[]{data, tag}, this, changeQuickRedirect, false, 6833, new Class[]{TakeTicketContent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //回显成功状态
        PrintManager.getInstance().setOnPrintResult((success, msg) -> {
            // Clears itself on the first result so each listener answers a single request.
            PrintManager.getInstance().setOnPrintResult(null);
            if (!success) {
                // Failures are reported only when a tag exists; success is sent even for an empty
                // tag.
                if (getJsCall() != null && !TextUtils.isEmpty(tag))
                    getJsCall().receiveMessage(JsResults.h5Result(tag,
                            JsResults.failedResult(300, msg)));
            } else {
                if (getJsCall() != null) getJsCall().receiveMessage(JsResults.h5Result(tag,
                        JsResults.successResult("success")));
            }
        });
        PrintManager.getInstance().addPrintData(data);
        if (!PrintManager.getInstance().isPrinting()) {
            PrintManager.getInstance().print(getFragmentActivity());
        }
    }

    /**
     * Returns the saved printer address, or an empty string when none was stored.
     */
    public String loadLastBluetoothPrinterAddress(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6836, new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return activity.getSharedPreferences(CASH_DATA_PREFS_KEY, Context.MODE_PRIVATE).getString(LAST_PRINTER_ADDRESS_KEY, "");
    }
}
