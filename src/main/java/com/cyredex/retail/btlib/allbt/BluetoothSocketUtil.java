/*
 * Keeps one open RFCOMM socket per device address in a map that the worker thread and callers of
 * write share, guarded by this object's lock. connectDevices, dismissConnectDevices and
 * dismissAllDevices queue onto one single-thread worker, so they run one after another in the
 * order they were called. Each of them ends by posting its outcome through reply. write runs on
 * the caller's own thread but reads the same map. close is the only place a socket leaves the map,
 * and because the removal happens under the lock, only one caller ever gets and closes a given
 * socket.
 */
package com.cyredex.retail.btlib.allbt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyredex.retail.btlib.print.PrintSettings;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * RFCOMM (serial port profile) connections to Bluetooth printers, one socket per device address.
 * Connecting and closing run on a worker thread; callbacks come back on the main thread. A
 * successful connect makes the device the default printer in PrintSettings.
 */
public class BluetoothSocketUtil {
    /**
     * The service record UUID that both socket kinds in connectDevices connect to.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Created on the first getInstance call. Later calls ignore their context and return that
     * first instance.
     */
    private static BluetoothSocketUtil instance;

    private final Context context;
    /**
     * Keyed by Bluetooth address. An entry exists from a successful connect until close removes
     * it.
     */
    private final Map<String, BluetoothSocket> sockets = new HashMap<>();
    /**
     * There is one worker thread, so a slow connect delays any dismiss queued after it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BluetoothSocketUtil(Context context) {
        // The application context is kept instead of the one passed in, so the singleton can
        // outlive the activity that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized BluetoothSocketUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothSocketUtil(context);
        }
        return instance;
    }

    public interface ConnectCallback {
        void fail();

        void success();
    }

    /**
     * True only when a socket is stored for the address and still reports itself connected. It is
     * synchronized so it sees sockets the worker has put into the map.
     */
    public synchronized boolean isConnect(BluetoothDevice device) {
        BluetoothSocket socket = sockets.get(device.getAddress());
        return socket != null && socket.isConnected();
    }

    /**
     * A device that is already connected keeps its socket and succeeds at once.
     *
     * @param insecure connect without authentication (insecure RFCOMM)
     */
    public void connectDevices(final BluetoothDevice device, final boolean insecure, final ConnectCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                if (isConnect(device)) {
                    ok = true;
                } else {
                    // Drops a stale entry, one that is stored but no longer connected, before a
                    // new socket is opened for the same address.
                    close(device.getAddress());
                    try {
                        BluetoothSocket socket = insecure
                                ? device.createInsecureRfcommSocketToServiceRecord(SPP_UUID)
                                : device.createRfcommSocketToServiceRecord(SPP_UUID);
                        // Blocks the worker until the link is up or fails, and requests queued
                        // behind it wait until then.
                        socket.connect();
                        synchronized (BluetoothSocketUtil.this) {
                            sockets.put(device.getAddress(), socket);
                        }
                        ok = true;
                    } catch (IOException | SecurityException e) {
                        ok = false;
                    }
                }
                if (ok) {
                    // This also runs for a device that is already connected, so connecting to it
                    // again makes it the default once more.
                    PrintSettings.setDefaultBluetoothDevice(context, device.getName(), device.getAddress());
                }
                reply(callback, ok);
            }
        });
    }

    public void dismissConnectDevices(final BluetoothDevice device, final ConnectCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                reply(callback, close(device.getAddress()));
            }
        });
    }

    public void dismissAllDevices(final ConnectCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The result starts true, so with no sockets stored the callback gets success. The
                // &= still calls close for every address, so one failure does not stop the rest
                // from closing.
                boolean ok = true;
                List<String> addresses;
                synchronized (BluetoothSocketUtil.this) {
                    // The keys are copied under the lock because close removes entries from the
                    // map while the loop runs.
                    addresses = new ArrayList<>(sockets.keySet());
                }
                for (String address : addresses) {
                    ok &= close(address);
                }
                reply(callback, ok);
            }
        });
    }

    /**
     * Writes the bytes to the connected socket of the given address; false when it is not
     * connected or the write fails (the socket is then dropped).
     */
    public boolean write(String address, byte[] data) {
        BluetoothSocket socket;
        synchronized (this) {
            socket = sockets.get(address);
        }
        // A socket that has dropped stays in the map here. The next connectDevices for that
        // address clears it.
        if (socket == null || !socket.isConnected()) {
            return false;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            // A failed write discards the socket, so isConnect reports false and the next connect
            // opens a fresh one.
            close(address);
            return false;
        }
    }

    /**
     * Returns true when no socket was stored or when it closed without error. It returns false
     * only when socket.close throws, and the entry is removed from the map either way.
     */
    private boolean close(String address) {
        BluetoothSocket socket;
        synchronized (this) {
            socket = sockets.remove(address);
        }
        if (socket == null) {
            return true;
        }
        try {
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Does nothing for a null callback. Otherwise the result is delivered later on the main
     * looper, never inside the worker task.
     */
    private void reply(final ConnectCallback callback, final boolean ok) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.success();
                } else {
                    callback.fail();
                }
            }
        });
    }
}
