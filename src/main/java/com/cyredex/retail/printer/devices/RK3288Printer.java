/*
 * Drives a USB receipt printer through Android's USB host API, implementing both the Printer and
 * PrinterDevice interfaces. The expected order of calls is as follows. bindService registers a
 * broadcast receiver and asks for access to attached devices. open finds the printer by vendor and
 * product id and opens a connection if access is already held. connect claims interface 0 and
 * picks its IN and OUT endpoints. print, cut or writeBuffer then send bytes to the OUT endpoint as
 * bulk transfers, and disconnect, close and unbindService tear things down. Most operations report
 * their outcome by name through the optional Callback, and most methods first let Robust's
 * PatchProxy substitute a patched result.
 */
package com.cyredex.retail.printer.devices;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.cyredex.retail.printapi.Callback;
import com.cyredex.retail.printapi.DefaultLogger;
import com.cyredex.retail.printapi.Invoker;
import com.cyredex.retail.printapi.Logger;
import com.cyredex.retail.printapi.Printer;
import com.cyredex.retail.printapi.PrinterDevice;
import com.cyredex.retail.printapi.command.CutPaperCommand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Rockchip RK3288 主板打印机
 *
 */
public class RK3288Printer implements Printer, PrinterDevice {
    /**
     * Handle passed to each PatchProxy.proxy call in this class; the nested receiver keeps its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Together with productId, this is the only identity that open and the receiver act on; other
     * attached devices are just logged.
     */
    private int vendorId = 4070;
    private int productId = 33054;
    public static final String TAG = "RK3288";

    private UsbManager usbManager;
    private UsbDevice usbDevice = null;
    /**
     * Filled by connect from interface 0 and cleared by disconnect; writeBuffer sends nothing
     * while outEndpoint is null.
     */
    private UsbEndpoint outEndpoint = null, inEndpoint = null;
    /**
     * Opened in open only when permission is already held; while it is null, connect and
     * writeBuffer fail.
     */
    private UsbDeviceConnection usbConnection;
    private Invoker invoker;
    private Context context;
    private Callback callback;
    /**
     * Shared by the PendingIntent in requestUsbPermissions and the filter in bindService, so the
     * system's permission reply reaches UsbReceiver.
     */
    private final String permissionAction = "com.cyredex.retail.USB_PERMISSION";
    private Logger logger = new DefaultLogger();
    /**
     * Keeps the receiver from being registered twice, and lets unbindService do nothing if
     * bindService never registered it.
     */
    private boolean receiverRegistered = false; // 记录权限请求监听器的注册状态
    private UsbReceiver usbReceiver = null;

    @Override
    public boolean bindService(Context context) {
        // When a loaded patch claims this call, its result is returned in place of the body below;
        // the same pattern opens most methods here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7955, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        logMessage(TAG, "bindService");
        // Only the first call registers the receiver and requests permission; later calls go
        // straight to returning false, so the prompts are not repeated.
        if (!this.receiverRegistered) {
            this.receiverRegistered = true; // 权限请求监听器只注册一次
            usbReceiver = new UsbReceiver(); // 权限请求监听器
            IntentFilter usbPermissionFilter = new IntentFilter();
            usbPermissionFilter.addAction(permissionAction);
            context.registerReceiver(usbReceiver, usbPermissionFilter); // 注册权限请求监听器
            // Requested after registration, so the reply has a listener when it arrives.
            requestUsbPermissions(context);
        }
        // Returns false in every case; the outcome of binding is not reported through the return
        // value.
        return false;
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logMessage(TAG, "close");
        // Only references are dropped here; the connection itself is closed by disconnect, so call
        // that first.
        usbDevice = null;
        usbManager = null;
        context = null;
        if (callback != null) {
            callback.onCallback(true, "close", "");
        }
    }

    @Override
    public boolean connect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7942, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        logMessage(TAG, "connect");
        // Only interface 0 is used, and usbDevice must already have been set by open because it is
        // dereferenced without a check.
        UsbInterface usbInterface = usbDevice.getInterface(0);
        if (usbInterface != null && usbConnection != null) {
            // Claiming with force set to true detaches any kernel driver bound to the interface so
            // the bulk transfers can go through.
            if (usbConnection.claimInterface(usbInterface, true)) {
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint usbEndpoint = usbInterface.getEndpoint(i);
                    // 128 is USB_DIR_IN (0x80) and 0 is USB_DIR_OUT; if the interface has several
                    // endpoints in one direction, the last one found is kept.
                    if (usbEndpoint.getDirection() == 128) {
                        inEndpoint = usbEndpoint;
                    } else if (usbEndpoint.getDirection() == 0) {
                        outEndpoint = usbEndpoint;
                    }
                }
            } else {
                return false;
            }
            // Success is reported even when no OUT endpoint was found; in that case later writes
            // return -1.
            if (callback != null) {
                callback.onCallback(true, "connect", "");
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean cut(boolean isFullCut) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isFullCut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7947, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The result is the bulkTransfer length of the command bytes, which is negative on failure
        // or -1 when not connected.
        int result = writeBuffer(isFullCut ? CutPaperCommand.CUT_PAPER_FULL : CutPaperCommand.CUT_PAPER_HALF);
        logMessage(TAG, "cut:" + result);
        if (callback != null) {
            callback.onCallback(result >= 0, "cut", "");
        }
        return result >= 0;
    }

    @Override
    public boolean disconnect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7943, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        logMessage(TAG, "disconnect");
        // Clearing the endpoints before closing means any writeBuffer afterwards returns -1
        // without touching the closed connection.
        inEndpoint = null;
        outEndpoint = null;
        if (usbConnection != null) {
            usbConnection.close();
        }
        if (callback != null) {
            callback.onCallback(true, "disconnect", "");
        }
        return true;
    }

    @Override
    public Printer invoke(Invoker invoker) {
        // Stored for print to run after data is sent; returning this lets setup calls be chained.
        this.invoker = invoker;
        return this;
    }

    @Override
    public boolean isCanPrint(boolean isHandValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isHandValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7944, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Always reports true; the argument is not consulted and the printer is not queried.
        if (callback != null) {
            callback.onCallback(true, "isCanPrint", "");
        }
        return true;
    }

    @Override
    public Printer log(Logger logger) {
        // Replaces the DefaultLogger; passing null silences logging, because logMessage checks for
        // it.
        this.logger = logger;
        return this;
    }

    @Override
    public boolean open(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7941, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        logMessage(TAG, "open");
        this.context = context;
        // Reuses a manager obtained earlier, for example by requestUsbPermissions during
        // bindService.
        if (usbManager == null) {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }
        // Scans all attached devices; if several match the ids, the last one in iteration order is
        // kept, and a device found on an earlier call is not cleared when none matches now.
        for (UsbDevice mDevice : usbManager.getDeviceList().values()) {
            if (mDevice.getVendorId() == vendorId && mDevice.getProductId() == productId) {
                logMessage(TAG, "usb device vendorId1:" + mDevice.getVendorId());
                logMessage(TAG, "usb device productId1:" + mDevice.getProductId());
                usbDevice = mDevice;
            }
            logMessage(TAG, "usb device:" + mDevice.getDeviceName());
            logMessage(TAG, "VendorId: " + mDevice.getVendorId());
            logMessage(TAG, "ProductId: " + mDevice.getProductId());
        }
        if (usbDevice != null) {
            // Without permission no prompt is raised here, and usbConnection keeps whatever value
            // it already had.
            if (checkPermission(usbDevice)) {
                logMessage(TAG, "openDevice");
                usbConnection = usbManager.openDevice(usbDevice);
            }
        }
        logMessage(TAG, "usbConnection :" + usbConnection);
        if (callback != null) {
            callback.onCallback(usbConnection != null, "open", "");
        }
        // False, for example, when the printer is unplugged or permission was never granted.
        return usbConnection != null;
    }

    @Override
    public boolean print(List<byte[]> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7946, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        logMessage(TAG, "print");
        if (list != null) {
            // Each chunk is written in order; this returns true only if every chunk was written,
            // including when the list is empty.
            boolean success = true;
            // A failed chunk does not stop later ones. With three chunks where the second fails,
            // all three are attempted and false is returned, and each write fires its own
            // writeBuffer callback before the final print callback.
            for (int i = 0; i < list.size(); i++) {
                if (writeBuffer(list.get(i)) < 0) {
                    success = false;
                }
            }
            // The invoker runs after the data is sent, whether or not every chunk succeeded.
            if (invoker != null) {
                invoker.doInvoke(this);
            }
            if (callback != null) {
                callback.onCallback(success, "print", "");
            }
            return success;
        }
        // A null list counts as a failure, and the invoker is not run.
        if (callback != null) {
            callback.onCallback(false, "print", "");
        }
        return false;
    }

    @Override
    public boolean printCode128(String data, int height, int left) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(height), new Integer(left)}, this, changeQuickRedirect, false, 7951, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Reports failure without sending anything; data, height and left are not used.
        if (callback != null) {
            callback.onCallback(false, "printCode128", "");
        }
        return false;
    }

    @Override
    public boolean printQRCode(String data, int height, int left) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(height), new Integer(left)}, this, changeQuickRedirect, false, 7952, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Like printCode128, this only reports failure, and the arguments are ignored.
        if (callback != null) {
            callback.onCallback(false, "printQRCode", "");
        }
        return false;
    }

    @Override
    public boolean printRaster(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7950, new Class[]{Bitmap.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The bitmap is ignored and no bytes are sent; false is always returned.
        if (callback != null) {
            callback.onCallback(false, "printRaster", "");
        }
        return false;
    }

    @Override
    public boolean selfCheck() {
        // Returns false without contacting the printer, and it fires no callback.
        return false;
    }

    @Override
    public void setCallback(Callback callback) {
        // Null is allowed, since every callback site checks for it.
        this.callback = callback;
    }

    @Override
    public void unbindService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7956, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        logMessage(TAG, "unbindService");
        // Skipped when bindService never registered the receiver, since unregistering an unknown
        // receiver throws. The context should be the one given to bindService, because the
        // registration belongs to that context.
        if (receiverRegistered) {
            receiverRegistered = false; // 权限请求监听器状态设置为未注册
            if (usbReceiver != null) {
                context.unregisterReceiver(usbReceiver); // 解除已经注册的权限请求监听器
            }
            usbReceiver = null;
        }
    }

    @Override
    public int writeBuffer(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 7949, new Class[]{byte[].class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int length = -1;
        if (usbConnection != null && outEndpoint != null) {
            // bulkTransfer sends the whole array in one call and waits up to 2000 ms. It returns
            // the byte count sent, or a negative value on failure.
            length = usbConnection.bulkTransfer(this.outEndpoint, bytes, bytes.length, 2000);
        }
        if (callback != null) {
            callback.onCallback(length >= 0, "writeBuffer", "");
        }
        return length;
    }

    /**
     * Receives the system's reply to the permission requests; as an inner class it reads the
     * enclosing printer's ids and logger.
     */
    public class UsbReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        UsbReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 7958, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Broadcasts with any other action are ignored.
            if (permissionAction.equals(intent.getAction())) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) { // 同意授权
                        // Only logs the grant for the matching printer; the connection is still
                        // opened by a later call to open.
                        if (device.getProductId() == productId && device.getVendorId() == vendorId) {
                            logMessage(TAG, "EXTRA_PERMISSION_GRANTED");
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean print(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7948, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int result = -1;
        // Null or empty text sends nothing and reports failure; for example, print("") returns
        // false.
        if (!TextUtils.isEmpty(str)) {
            try {
                // Text is encoded as GBK, and the invoker runs after the write is attempted, even
                // if it failed.
                result = this.writeBuffer(str.getBytes("GBK"));
                if (invoker != null) {
                    invoker.doInvoke(this);
                }
            } catch (UnsupportedEncodingException e) {
                // If GBK is unsupported, the exception is printed and result stays -1, so false is
                // returned.
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onCallback(result >= 0, "print", "");
        }
        return result >= 0;
    }

    private boolean checkPermission(UsbDevice device) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 7953, new Class[]{UsbDevice.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // This only checks and never prompts; the prompts come from requestUsbPermissions.
        boolean hasPermission = usbManager.hasPermission(device);
        logMessage(TAG, "hasPermission:" + hasPermission);
        return hasPermission;
    }

    private void logMessage(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 7954, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logging is skipped entirely after log(null).
        if (logger != null) {
            logger.log(tag, msg);
        }
    }

    private void requestUsbPermissions(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7957, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (usbManager == null) {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }
        // A single PendingIntent with the shared action serves every request, and the reply
        // carries the device and grant flag as extras.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(permissionAction), 0);
        // Permission is requested for each attached device that lacks it, not only the printer, so
        // several prompts may appear.
        for (UsbDevice mDevice : usbManager.getDeviceList().values()) {
            if (usbManager.hasPermission(mDevice)) {
                continue;
            }
            usbManager.requestPermission(mDevice, permissionIntent);
            logMessage(TAG, "requestPermission VendorId: " + mDevice.getVendorId());
            logMessage(TAG, "requestPermission ProductId: " + mDevice.getProductId());

        }
    }
}
