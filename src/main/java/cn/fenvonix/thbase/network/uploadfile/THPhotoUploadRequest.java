/*
 * Volley request that builds a multipart/form-data body in memory from MultipartRequestParams and
 * sends it; the reply goes through THJsonRequest's parsing into clazz. getBodyContentType names
 * the same fixed boundary that getBody writes between parts, so the two must stay in step.
 */
package cn.fenvonix.thbase.network.uploadfile;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import cn.fenvonix.thbase.network.THJsonRequest;

/**
 * 图片上传请求：multipart/form-data 发送参数和文件，返回的 json 按 clazz 解析
 */
public class THPhotoUploadRequest<T> extends THJsonRequest<T> {
    private static final String BOUNDARY = "----THPhotoUploadBoundary";
    private final MultipartRequestParams mParams;

    public THPhotoUploadRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                                Response.ErrorListener errorListener, MultipartRequestParams params) {
        super(method, url, clazz, listener, errorListener);
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // With null params the body still ends correctly, holding only the closing boundary.
            if (mParams != null) {
                // All text fields are written before any file, whatever order they were added in;
                // each part is a boundary line, a Content-Disposition header, a blank line, the
                // data and CRLF.
                for (Map.Entry<String, String> e : mParams.urlParams.entrySet()) {
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                            + e.getValue() + "\r\n");
                }
                for (Map.Entry<String, File> e : mParams.fileParams.entrySet()) {
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    // Each whole file is read into memory, so the body array is at least the sum
                    // of the file sizes.
                    out.write(Files.readAllBytes(e.getValue().toPath()));
                    write(out, "\r\n");
                }
            }
            // The closing boundary gets the trailing "--" that ends the multipart body.
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // A file read failure is wrapped in AuthFailureError, the only checked exception
            // getBody may throw, so Volley reports it as that error.
            throw new AuthFailureError("multipart body", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
