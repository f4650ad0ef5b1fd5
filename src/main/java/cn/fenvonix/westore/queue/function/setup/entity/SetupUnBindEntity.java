/*
 * Holds a title, a bound-name string and a list of TvBindListResBean.TvBindListBean entries for a
 * TV binding section; the accessors only store and return them.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import cn.fenvonix.westore.queue.function.setup.model.http.bean.TvBindListResBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SetupUnBindEntity implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = -8480443793367118823L;
	private String tvBindName;
	/**
	 * Null until setTvList runs; the setter keeps the caller's list, so changes to it show up
	 * here.
	 */
	private List<TvBindListResBean.TvBindListBean> tvList;
	private String tvTitel;

	public String getTvBindName() {
		return this.tvBindName;
	}

	public List<TvBindListResBean.TvBindListBean> getTvList() {
		return this.tvList;
	}

	public String getTvTitel() {
		return this.tvTitel;
	}

	public void setTvBindName(String tvBindName) {
		this.tvBindName = tvBindName;
	}

	public void setTvList(List<TvBindListResBean.TvBindListBean> tvList) {
		this.tvList = tvList;
	}

	public void setTvTitel(String tvTitel) {
		this.tvTitel = tvTitel;
	}
}
