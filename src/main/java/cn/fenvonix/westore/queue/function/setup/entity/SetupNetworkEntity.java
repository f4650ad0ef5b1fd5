/*
 * Pairs a section title with a network name string; both are null until set, and the accessors do
 * nothing beyond storing and returning them.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SetupNetworkEntity implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = -3947402846665569938L;
	private String networkName;
	private String title;

	public String getNetworkName() {
		return this.networkName;
	}

	public String getTitle() {
		return this.title;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
