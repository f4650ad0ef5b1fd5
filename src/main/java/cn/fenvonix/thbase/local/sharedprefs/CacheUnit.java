/*
 * Saves objects as JSON text through TextFileCacheUtils and loads them back, keyed by the class
 * name or by a caller-given tag. The save key must match the load key, so save(context, data)
 * pairs with load(context, data.getClass()).
 */
package cn.fenvonix.thbase.local.sharedprefs;

import android.content.Context;

import cn.fenvonix.thbase.local.files.TextFileCacheUtils;

/**
 * 数据存储工具
 */
public class CacheUnit {
    public static CacheUnit cacheUnit = null;

	/**
	 * Lazily creates the single instance on the first call.
	 */
	public static CacheUnit getInstense(){
		if (cacheUnit == null) {
			cacheUnit = new CacheUnit();
		}
		return cacheUnit;
	}

    private CacheUnit(){
    }

    public boolean save(Context context, Object data){
    	TextFileCacheUtils util = new TextFileCacheUtils();
        // data must be non-null, because its runtime class name becomes the key.
        return util.saveEntityAsJsonString(context, data.getClass().getName(), data);
    }

    public boolean save(Context context, Object data, String tag){
    	TextFileCacheUtils util = new TextFileCacheUtils();
        return util.saveEntityAsJsonString(context, tag, data);
    }

    public <T> T load (Context context, Class<T> clazz){
    	TextFileCacheUtils util = new TextFileCacheUtils();
        // Returns null when nothing is cached under the class name.
        return util.getEntityByPath(context, clazz.getName(), clazz);
    }

    public <T> T load (Context context, Class<T> clazz, String tag){
    	TextFileCacheUtils util = new TextFileCacheUtils();
        return util.getEntityByPath(context, tag, clazz);
    }
}
