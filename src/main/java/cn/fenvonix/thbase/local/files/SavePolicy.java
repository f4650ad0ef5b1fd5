package cn.fenvonix.thbase.local.files;

/**
 * 数据存储策略类 <br>
 * 定义了缓存中的默认时间策略<br>
 */
public class SavePolicy {
	/**
	 * 数据有效期，单位秒（一天）
	 */
	public static final int DATA_VALIDATE_TIME = 1 * 24 * 60 * 60;
	
}
