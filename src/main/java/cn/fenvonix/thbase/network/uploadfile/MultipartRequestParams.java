/*
 * Collects text and file form fields for THPhotoUploadRequest, which reads the package-private
 * maps directly. LinkedHashMap keeps insertion order, and a repeated key replaces the earlier
 * value.
 */
package cn.fenvonix.thbase.network.uploadfile;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件上传请求的参数：文本字段和文件字段
 */
public class MultipartRequestParams {
    final Map<String, String> urlParams = new LinkedHashMap<>();
    final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }
}
