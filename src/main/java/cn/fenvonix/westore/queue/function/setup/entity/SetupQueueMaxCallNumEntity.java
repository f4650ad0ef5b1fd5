/*
 * Holds the maximum-call-number setting: titles for the setting and its description, an on/off
 * status, the numeric maximum, a string key and a queueLimitChannel int. It also holds a list of
 * MaxNumModeResBean.MaxNumModeBean options. The accessors store values without validation.
 * toString, which a PatchProxy patch can replace, prints every field.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import cn.fenvonix.westore.queue.function.setup.model.http.bean.MaxNumModeResBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class SetupQueueMaxCallNumEntity implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1359722694083997566L;
	/**
	 * Starts at 0, and setMaxCallNum accepts any int, including negatives. Nothing here checks it
	 * against isMaxCallNumStatus.
	 */
	private int maxCallNum;
	private String maxCallNumDescriptionTitle;
	private String maxCallNumKey;
	private String maxCallNumTitle;
	/**
	 * Null until setMaxNumModeList stores the caller's list; the reference is kept, not copied.
	 */
	private List<MaxNumModeResBean.MaxNumModeBean> maxNumModeList;
	private int queueLimitChannel;
	private boolean isMaxCallNumStatus;

	public int getMaxCallNum() {
		return this.maxCallNum;
	}

	public String getMaxCallNumDescriptionTitle() {
		return this.maxCallNumDescriptionTitle;
	}

	public String getMaxCallNumKey() {
		return this.maxCallNumKey;
	}

	public String getMaxCallNumTitle() {
		return this.maxCallNumTitle;
	}

	public List<MaxNumModeResBean.MaxNumModeBean> getMaxNumModeList() {
		return this.maxNumModeList;
	}

	public int getQueueLimitChannel() {
		return this.queueLimitChannel;
	}

	public boolean isMaxCallNumStatus() {
		return this.isMaxCallNumStatus;
	}

	public void setMaxCallNum(int maxCallNum) {
		this.maxCallNum = maxCallNum;
	}

	public void setMaxCallNumDescriptionTitle(String maxCallNumDescriptionTitle) {
		this.maxCallNumDescriptionTitle = maxCallNumDescriptionTitle;
	}

	public void setMaxCallNumKey(String maxCallNumKey) {
		this.maxCallNumKey = maxCallNumKey;
	}

	/**
	 * Writes the isMaxCallNumStatus field, which is read back through isMaxCallNumStatus().
	 */
	public void setMaxCallNumStatus(boolean maxCallNumStatus) {
		this.isMaxCallNumStatus = maxCallNumStatus;
	}

	public void setMaxCallNumTitle(String maxCallNumTitle) {
		this.maxCallNumTitle = maxCallNumTitle;
	}

	public void setMaxNumModeList(List<MaxNumModeResBean.MaxNumModeBean> maxNumModeList) {
		this.maxNumModeList = maxNumModeList;
	}

	public void setQueueLimitChannel(int queueLimitChannel) {
		this.queueLimitChannel = queueLimitChannel;
	}

	public String toString() {
		// When changeQuickRedirect holds a patch that supports this call, its result replaces the
		// built-in text below.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2687, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// maxNumModeList is printed with the list's own toString, so a null list shows as null and
		// each entry uses MaxNumModeBean's toString.
		return "SetupQueueMaxCallNumEntity{maxCallNumTitle='" + this.maxCallNumTitle + '\'' + ", maxCallNumDescriptionTitle='" + this.maxCallNumDescriptionTitle + '\'' + ", isMaxCallNumStatus=" + this.isMaxCallNumStatus + ", maxCallNum=" + this.maxCallNum + ", maxCallNumKey='" + this.maxCallNumKey + '\'' + ", queueLimitChannel=" + this.queueLimitChannel + ", maxNumModeList=" + this.maxNumModeList + '}';
	}
}
