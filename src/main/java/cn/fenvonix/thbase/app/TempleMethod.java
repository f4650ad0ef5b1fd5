package cn.fenvonix.thbase.app;

/** 
* @ClassName: TempleMethod 
* @Description: 此借口为模板方法声明接口 布局的初始化与数据在抽象类中已经避免过空实现 可以重写
*/
public interface TempleMethod {
	/**
	 * 布局文件的初始化操作
	 */
	void initView();
	/**
	 * 设置共用的监听
	 */
	void setListener();
	/**
	 * 数据加载的初始化操作
	 */
	void initData();
	
}
