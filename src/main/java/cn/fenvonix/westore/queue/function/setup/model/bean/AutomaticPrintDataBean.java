/*
 * Pairs an automatic-print option's display name with an integer type code. It is Serializable
 * with a fixed serialVersionUID, so it can be passed between components as one value.
 */
package cn.fenvonix.westore.queue.function.setup.model.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class AutomaticPrintDataBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -5942254884081459361L;
    private String automaticPrintName;
    private int automaticPrintType;

    public String getAutomaticPrintName() {
        return this.automaticPrintName;
    }

    public int getAutomaticPrintType() {
        return this.automaticPrintType;
    }

    public void setAutomaticPrintName(String automaticPrintName) {
        this.automaticPrintName = automaticPrintName;
    }

    public void setAutomaticPrintType(int automaticPrintType) {
        this.automaticPrintType = automaticPrintType;
    }
}
