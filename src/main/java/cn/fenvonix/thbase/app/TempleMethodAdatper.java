package cn.fenvonix.thbase.app;

/** 
* @ClassName: TempleMethodAdatper 
* @Description: 此借口为模板方法声明接口,需要传入参数
*/
public interface TempleMethodAdatper<T> {
	/**
	 * 布局的文件初始化
	 */
	void initView();
	/**
	 * 描述：共有的初始化方法
	 */
	void setListener();
	/**
	 * 描述：数据加载相关的操作
	 * @param datas 传入的数据
	 */
	void initData(T datas);
}
