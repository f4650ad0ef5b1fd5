package cn.fenvonix.thbase.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.local.files.TextFileCacheUtils;
import cn.fenvonix.thbase.model.entity.THBaseEntity;

/**
 * Base fragment whose subclasses build their layout in onCreateMy, usually by calling
 * setContentView(res); the cache key for saved JSON is getClass().getName().
 */
public abstract class MyTHBaseFragment extends Fragment implements
		TempleMethod {
	/**
	 * 上下文
	 */
	public Context mContext;
	private LayoutInflater inflater;
	/**
	 * Descritpion：fragment 布局的写入层
	 */
	private ViewGroup container;

	protected View view;


	/**
	 * Descritpion：创建布局文件
	 */
	public abstract View onCreateMy(Bundle savedInstanceState);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		mContext = getActivity();
		return onCreateMy(savedInstanceState);
	}

	/**
	 * Valid only while onCreateView is running or afterwards, because inflater and container are
	 * set there; the hooks then run in the order initView, setListener, initData.
	 */
	public View setContentView(int res) {
		view = inflater.inflate(res, container, false);
		initView();
		setListener();
		initData();
		return view;
	}

	/**
	 * Returns a NullPointerException-prone lookup until setContentView has assigned view.
	 */
	public View findViewById(int res) {
		return view.findViewById(res);
	}

	/**
	 * Descritpion：实现TempleMethod 接口部分,可以重写,这里默认为空实现
	 */
	@Override
	public void initView() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void initData() {

	}



	/**
	 *Descritpion：保存数据
	 * @param response (序列化的json)
	 */
	protected void saveJsonToLocal(Object response) {

		TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();
		// The key is the fragment's class name, so loadOldData finds the entry for any instance
		// of the same class.
		textFileCacheUtils.saveEntityAsJsonString(getActivity(), getClass()
				.getName(), response);
	}

	/**
	 * Descritpion：加载数据
	 */
	protected THBaseEntity loadOldData(Class<?> cls) {
		TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();
		// The cast fails with ClassCastException if cls is not a THBaseEntity type.
		THBaseEntity baseEntity = (THBaseEntity) textFileCacheUtils
				.getEntityByPath(mContext, getClass().getName(),
						cls);
		return baseEntity;
	}

	/**
	 * Description: 当Tab切换时的回调 有些fragment需要重写  比如tab之间的切换需要传值 或 状态的更新
	 * @param tagTag
	 */
	public void onTabHostChange(String tagTag){

	}

}
