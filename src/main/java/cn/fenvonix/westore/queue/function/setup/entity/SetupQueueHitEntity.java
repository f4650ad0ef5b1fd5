/*
 * Holds a reminder text, a string ID and an int status for a queue setting, plus a static getter
 * that returns the class's serial version id.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SetupQueueHitEntity implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = -3947402846665569938L;
	private String ID;
	private String overNumberReminder;
	/**
	 * Defaults to 0 and accepts any int; this class gives no meaning to particular values.
	 */
	private int status;

	public String getID() {
		return this.ID;
	}

	public String getOverNumberReminder() {
		return this.overNumberReminder;
	}

	public int getStatus() {
		return this.status;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setOverNumberReminder(String overNumberReminder) {
		this.overNumberReminder = overNumberReminder;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
