/*
 * Builds the device settings text from QueueApplication: one line each for the printer and the
 * speaker, showing the connected device's name or a not-connected label.
 */
package cn.fenvonix.westore.seller.ui;

import androidx.fragment.app.Fragment;

import cn.fenvonix.westore.queue.QueueApplication;

/** 设备设置: the Bluetooth printer and speaker and whether they are connected. */
public class DeviceSettingFragment extends SettingTextFragment {

    public static Fragment newInstance() {
        return new DeviceSettingFragment();
    }

    @Override
    CharSequence getText() {
        QueueApplication app = QueueApplication.getInstance();
        return line("打印机", app.isPrint() ? "已连接 " + app.printName() : "未连接")
                + line("音箱", app.isSpeaker() ? "已连接 " + app.speakerName() : "未连接");
    }
}
