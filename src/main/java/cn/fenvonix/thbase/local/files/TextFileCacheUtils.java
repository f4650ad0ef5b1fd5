package cn.fenvonix.thbase.local.files;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 文本缓存。
 */
public class TextFileCacheUtils {
    /**
     * 文本缓存大小
     */
    private static final int TEXT_CACHE_MAX_SIZE =80 * 1024 * 1024;
    /**
     * 最大缓存文件数
     */
    private static final int TEXT_CACHE_MAX_FILE_COUNT = Integer.MAX_VALUE;

    private Gson gson;

    {
        gson = new Gson();
    }

    /**
     * 获取文本缓存管理类
     *
     * @param context 上下文
     * @return ACache 工具类
     */
    public final ACache getTextFileCacheManager(Context context) {
        return ACache.get(context, TEXT_CACHE_MAX_SIZE, TEXT_CACHE_MAX_FILE_COUNT);
    }


    /**
     * convert url to filename ignore parameter using by acache
     *
     * @return file name
     */
    public String convert_url_to_filename_ignore_params(String url) {
        String deleted_param = url;
        //去掉url里面的参数 比如http://www.google.com?q=abc&name=edf
        int param_index = url.indexOf("?");
        if (-1 != param_index) {
            deleted_param = url.substring(0, param_index);
        }

        String ret = deleted_param.replaceAll("/", "_");

        return ret;
    }

    /*****************get json string and convert to entity********************/

    /**
     * 根据对象实例取得json字符串
     *
     * @param entity 请求数据实例
     * @return JSON 字符串 只针对bean对象，如果实体为list类型的 ，需要调用Gson工具类重写
     */
    public String convertEntity2JsonString(Object entity) {
        return gson.toJson(entity);
    }


    /**
     * 调取json对象的解析
     *
     * @param jsonStr json字符串
     * @param clazz   类型
     * @return 数据实体
     */
    public <T> T getEntityFromJsonString(String jsonStr, Class<T> clazz) {
        try {
            T etntity = gson.fromJson(jsonStr, clazz);
            return etntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取实体内容
     *
     * @param context 上下文
     * @param url     地址
     * @param clazz   类型
     * @return 对象，可为空
     */
    public <T> T getEntityByPath(Context context, String url, Class<T> clazz) {
        try {
            boolean is_network_available = temp_not_use;
            if (!is_network_available) {
                String key_file_name = convert_url_to_filename_ignore_params(url);
                ACache org_acache_manager = getTextFileCacheManager(context);
                String response = org_acache_manager.getAsString(key_file_name);
                if (response != null && !TextUtils.isEmpty(response)) {
                    return gson.fromJson(response, clazz);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * This constant gates both the read path in getEntityByPath and the early return in
     * saveEntityAsJsonString.
     */
    private final boolean temp_not_use = false;


    /**
     * 文本类型的存储，保存js串 <br>
     * 一般运用在返回数据使用键值对的场景中
     *
     * @param context     context 上下文
     * @param url         文本url
     * @param url_content url内容
     */
    public boolean saveEntityAsJsonString(Context context, String url, Object url_content) {
        if (temp_not_use) {
            return false;
        }

        try {
            ACache org_acache_manager = getTextFileCacheManager(context);
            String filename = convert_url_to_filename_ignore_params(url);
            String url_content_json = convertEntity2JsonString(url_content);
            // Entries are stored with a lifetime of SavePolicy.DATA_VALIDATE_TIME, one day in
            // seconds.
            org_acache_manager.put(filename, url_content_json, SavePolicy.DATA_VALIDATE_TIME);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * whether in cache or not 是否在缓存中
     * @param context 上下文
     * @param pathUrl  路径地址
     * @return boolean  是否存在
     */
    public boolean inCache(Context context, String pathUrl) {
        ACache org_acache_manager = getTextFileCacheManager(context);
        String filename = convert_url_to_filename_ignore_params(pathUrl);

        return org_acache_manager.hasKey(filename);
    }

}
