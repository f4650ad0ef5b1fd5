/*
 * Holds the Bluetooth print settings: a title and configured name for the printer entry, a title
 * and list of AutomaticPrintDataBean options for automatic printing, and an int selectMode. The
 * fields are plain storage with no validation.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import cn.fenvonix.westore.queue.function.setup.model.bean.AutomaticPrintDataBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SetupBluetoothPrintEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value breaks deserialization of instances written under the current one.
     */
    private static final long serialVersionUID = -2733913835875961133L;
    /**
     * Null until setAutomaticPrintList runs. The stored reference is the caller's list, so edits
     * made through either side are shared.
     */
    private List<AutomaticPrintDataBean> automaticPrintList;
    private String automaticPrintTitle;
    private String bluetoothPrintConfigName;
    private String bluetoothPrintTitle;
    /**
     * Defaults to 0 when never set; setSelectMode accepts any int without checking it against the
     * size of the list.
     */
    private int selectMode;

    public List<AutomaticPrintDataBean> getAutomaticPrintList() {
        return this.automaticPrintList;
    }

    public String getAutomaticPrintTitle() {
        return this.automaticPrintTitle;
    }

    public String getBluetoothPrintConfigName() {
        return this.bluetoothPrintConfigName;
    }

    public String getBluetoothPrintTitle() {
        return this.bluetoothPrintTitle;
    }

    public int getSelectMode() {
        return this.selectMode;
    }

    public void setAutomaticPrintList(List<AutomaticPrintDataBean> automaticPrintList) {
        this.automaticPrintList = automaticPrintList;
    }

    public void setAutomaticPrintTitle(String automaticPrintTitle) {
        this.automaticPrintTitle = automaticPrintTitle;
    }

    public void setBluetoothPrintConfigName(String bluetoothPrintConfigName) {
        this.bluetoothPrintConfigName = bluetoothPrintConfigName;
    }

    public void setBluetoothPrintTitle(String bluetoothPrintTitle) {
        this.bluetoothPrintTitle = bluetoothPrintTitle;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }
}
