/*
 * Wraps an Android serial device node: the constructor tries to make the node readable and
 * writable through a root shell, then open passes path, baud rate, flags and timeout to native
 * code, which returns a file descriptor. That descriptor, kept in fd, gates the later calls: each
 * read, write, poll, flush, break and read-flag method forwards to native code only when fd is
 * non-negative, and otherwise returns -1 or does nothing. open must therefore succeed before any
 * I/O, and it also wraps the descriptor in a FileInputStream for stream-based readers.
 */
package com.talrenia.serial;

import android.util.Log;

import lib.kit.app.common.LogUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

public class SerialPort {
    private static final String logTag = "SerialPort";
    private final String path;
    /**
     * Stays -1 until open stores a non-negative result from native_open; isOpen treats any
     * negative value as not open.
     */
    private int fd = -1;
    private int baudRate;
    private int flags;

    private FileInputStream fileInputStream;

    /**
     * Cleared only when running the root shell command throws; open then returns false before
     * touching native code.
     */
    private boolean accessGranted = true;

    public SerialPort(File device, int baudRate, int flags) {
        // The su and chmod step runs only when the process lacks read or write access; a non-zero
        // exit code from su does not clear accessGranted.
        if (!device.canRead() || !device.canWrite()) {
            Process process;
            try {
                // 获取ROOT权限
                process = Runtime.getRuntime().exec("su");
                // The trailing exit ends the su shell so that waitFor can return.
                String cmd = "chmod 777 " + device.getAbsolutePath() + "\n"
                        + "exit\n";
                process.getOutputStream().write(cmd.getBytes());
                if (process.waitFor() == 0 && device.canRead()) {
                    device.canWrite();
                }
            } catch (Exception e) {
                e.printStackTrace();
                accessGranted = false;
            }
        }
        // The path is stored whether or not the permission change worked, so a failure shows up
        // later in open.
        path = device.getAbsolutePath();
        this.baudRate = baudRate;
        this.flags = flags;
    }

    private boolean isOpen() {
        if (fd < 0) {
            Log.i(logTag, "close: 串口未打开");
            return false;
        } else return true;
    }

    public void close() throws IOException {
        if (isOpen())
            native_close();
    }

    /**
     * 打开串口，没有权限、参数不对或打开失败时返回false
     */
    public boolean open(int timeout) throws IOException {
        if (!accessGranted) {
            Log.i(logTag, "open: 没有权限读取");
            return false;
        }

        if (timeout < 0) {
            LogUtil.e("open 参数不对 readSize", timeout);
            return false;
        }

        // A negative result from native code is kept in fd, so every I/O method stays disabled.
        if ((fd = native_open(path, baudRate, flags, timeout)) < 0) {
            Log.i(logTag, "open: 打开失败");
            return false;
        }

        try {
            FileDescriptor fileDescriptor = new FileDescriptor();
            // FileDescriptor offers no public way to set an int descriptor, so reflection writes
            // fd into its private field "descriptor"; this needs that field to exist on the
            // running platform.
            Field descriptorField = fileDescriptor.getClass().getDeclaredField("descriptor");
            descriptorField.setAccessible(true);
            descriptorField.setInt(fileDescriptor, fd);
            fileInputStream = new FileInputStream(fileDescriptor);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            LogUtil.i("创建 fileInputStream 失败");
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return true;
    }

    public int poll(int timeout) {
        if (isOpen())
            return native_poll(timeout);
        else return -1;
    }

    public int read(ByteBuffer buffer) throws IOException {
        // Requests buffer.remaining() bytes; for example, a buffer with position 4 and limit 64
        // asks for 60 bytes.
        if (isOpen())
            return native_read_direct(buffer, buffer.remaining());
        else return -1;
    }

    public int read(byte[] buffer, int length) throws IOException {
        if (isOpen())
            return native_read_array(buffer, length);
        else return -1;
    }

    public int read(byte[] buffer) throws IOException {
        // Uses the whole array as the requested length.
        return read(buffer, buffer.length);
    }

    public int write(ByteBuffer buffer, int delayTime) throws IOException {
        if (isOpen())
            return native_write_direct(buffer, delayTime);
        else return -1;
    }

    public int write(byte[] buffer, int delayTime) throws IOException {
        if (isOpen())
            return native_write_array(buffer, delayTime);
        else return -1;
    }

    public void sendBreak() {
        if (isOpen())
            native_send_break();
    }

    public void flush(int queue) {
        if (isOpen())
            native_flush(queue);
    }

    /**
     * Returns -1 if open has not yet succeeded.
     */
    public int getFd() {
        return fd;
    }

    public void setReadFlag(int flag) {
        if (isOpen())
            native_readFlag(flag);
    }

    public String getName() {
        return path;
    }

    /**
     * Null until open reaches the point where the stream is created.
     */
    public FileInputStream getFileInputStream() {
        return fileInputStream;
    }

    private native void native_close();

    private native int native_open(String path, int baudRate, int flags, int timeout) throws IOException;

    private native int native_poll(int timeout);

    private native int native_read_direct(ByteBuffer buffer, int length) throws IOException;

    private native int native_read_array(byte[] buffer, int length) throws IOException;

    private native int native_write_direct(ByteBuffer buffer, int delayTime) throws IOException;

    private native int native_write_array(byte[] buffer, int delayTime) throws IOException;

    private native void native_send_break();

    private native int native_flush(int queue);

    private native void native_readFlag(int flag);
}
