/*
 * Holds display text for an account and login settings section. It has a section title and
 * title-and-content string pairs for account, devices, number pool and version. It also has a
 * logout label, an update label and a boolean isUpdate flag. Each accessor only stores or returns
 * one field, so no field depends on another and any of them may be null until set.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SetupLoginInfoEntity implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Changing this value stops instances serialized under the current value from deserializing.
	 */
	private static final long serialVersionUID = 324171073728253960L;
	/**
	 * Each ...ContentText field pairs with the matching ...Title field. The pairing exists only in
	 * the names, since no method links them.
	 */
	private String accountContentText;
	private String accountTitle;
	private String devicesContentText;
	private String devicesTitle;
	/**
	 * Read through isUpdate() and written through setUpdate, and false until set. Nothing in this
	 * class ties it to updateText, so callers keep the flag and the label consistent themselves.
	 */
	private boolean isUpdate;
	private String logoutText;
	private String numPoolContentText;
	private String numPoolTitle;
	private String title;
	private String updateText;
	private String versionContentText;
	private String versionTitle;

	public String getAccountContentText() {
		return this.accountContentText;
	}

	public String getAccountTitle() {
		return this.accountTitle;
	}

	public String getDevicesContentText() {
		return this.devicesContentText;
	}

	public String getDevicesTitle() {
		return this.devicesTitle;
	}

	public String getLogoutText() {
		return this.logoutText;
	}

	public String getNumPoolContentText() {
		return this.numPoolContentText;
	}

	public String getNumPoolTitle() {
		return this.numPoolTitle;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUpdateText() {
		return this.updateText;
	}

	public String getVersionContentText() {
		return this.versionContentText;
	}

	public String getVersionTitle() {
		return this.versionTitle;
	}

	public boolean isUpdate() {
		return this.isUpdate;
	}

	public void setAccountContentText(String accountContentText) {
		this.accountContentText = accountContentText;
	}

	public void setAccountTitle(String accountTitle) {
		this.accountTitle = accountTitle;
	}

	public void setDevicesContentText(String devicesContentText) {
		this.devicesContentText = devicesContentText;
	}

	public void setDevicesTitle(String devicesTitle) {
		this.devicesTitle = devicesTitle;
	}

	public void setLogoutText(String logoutText) {
		this.logoutText = logoutText;
	}

	public void setNumPoolContentText(String numPoolContentText) {
		this.numPoolContentText = numPoolContentText;
	}

	public void setNumPoolTitle(String numPoolTitle) {
		this.numPoolTitle = numPoolTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdate(boolean update) {
		this.isUpdate = update;
	}

	public void setUpdateText(String updateText) {
		this.updateText = updateText;
	}

	public void setVersionContentText(String versionContentText) {
		this.versionContentText = versionContentText;
	}

	public void setVersionTitle(String versionTitle) {
		this.versionTitle = versionTitle;
	}
}
