/*
 * Holds one problem title string for a settings entry, null until setProblemTitle stores a value.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SetupProblemEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -5096376600417578006L;
    private String problemTitle;

    public String getProblemTitle() {
        return this.problemTitle;
    }

    public void setProblemTitle(String problemTitle) {
        this.problemTitle = problemTitle;
    }
}
