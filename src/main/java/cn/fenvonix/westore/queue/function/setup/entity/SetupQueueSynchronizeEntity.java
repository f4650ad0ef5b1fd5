/*
 * Pairs a title with a button label string for a queue synchronization setting entry; both are
 * null until set, and the accessors only store and return them.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SetupQueueSynchronizeEntity implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = -3947402846665569938L;
	private String buttonName;
	private String title;

	public String getButtonName() {
		return this.buttonName;
	}

	public String getTitle() {
		return this.title;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
