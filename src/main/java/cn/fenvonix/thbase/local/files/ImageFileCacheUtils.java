/*
 * Places an image file cache under the external storage root and maps image URLs to file names and
 * paths inside it. The cache manager and the full-path method both rely on getSDCardPath, so they
 * return null when external storage is not mounted.
 */
package cn.fenvonix.thbase.local.files;

import android.os.Environment;

import java.io.File;

/**
 * 图片缓存
 */
public class ImageFileCacheUtils {
	/**
	 * Appended to the external storage root to form the cache directory. The size limit below is
	 * computed in int as 1,048,576,000 bytes, which stays below Integer.MAX_VALUE.
	 */
	public static final String WESTORE_IMAGE_SDCARD_CACHE_DIR = "/THBase/images";
	
	/**
	 * 最大图片缓存大小
	 */
	public static final long IMAGE_CACHE_MAX_SIZE =1024 * 1024 * 1000;
	
	/**
	 * 最大图片文件缓存数
	 */
	public static final int IMAGE_CACHE_MAX_FILE_COUNT = Integer.MAX_VALUE;
	
	/**
	 * 获取图片缓存管理类
	 * @return ACache 工具类
	 */
	public final ACache getImageFileCacheManager() {
					String sdcard_path = getSDCardPath();
					if(null != sdcard_path){
						return ACache.get(new File(sdcard_path + WESTORE_IMAGE_SDCARD_CACHE_DIR), IMAGE_CACHE_MAX_SIZE, IMAGE_CACHE_MAX_FILE_COUNT);
					}
			return null;
	}
	
	/**
     * 获取SD卡的根目录
     *
     * @return String
     */
    public final String getSDCardPath() {
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            return sdDir.toString();
        }
        return null;

    }
    
    /**
     * convert url to filename using by acache
     * @param imageUrl
     * @return file path
     */
    public String convert_url_to_filename(String imageUrl) {
        String fileName = imageUrl;
        int param_index = imageUrl.lastIndexOf("/");
        if (-1 != param_index && param_index < imageUrl.length() - 1) {
            fileName = imageUrl.substring(param_index + 1);
        }
        return fileName;
    }
    
    /**
     * convert url to full file path
     * @param imageUrl
     * @return file path
     */
    public String convert_url_to_full_path(String imageUrl) {
        String sdcard_path = getSDCardPath();
        if(null == sdcard_path){
        	return null;
        }
        
        String fileName = imageUrl;
        int param_index = imageUrl.lastIndexOf("/");
        if (-1 != param_index && param_index < imageUrl.length() - 1) {
            fileName = imageUrl.substring(param_index + 1);
        }
        // The file is named by the String hashCode of the last segment, which may be negative.
        // URLs that share that segment map to the same path.
        String file_path = sdcard_path + WESTORE_IMAGE_SDCARD_CACHE_DIR +"/"
                + fileName.hashCode();
        
        return file_path;
    }
}
