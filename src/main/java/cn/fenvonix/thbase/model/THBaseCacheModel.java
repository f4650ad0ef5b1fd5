/*
 * Adds a file cache to THBaseModel so that data which rarely changes can still be shown offline.
 * Every non-null successful response is written as JSON under a key made from the request's
 * address, path and parameters. When a request fails, that key is read back, and a stored entry
 * reaches the listener through onSuccess instead of onFailure.
 */
package cn.fenvonix.thbase.model;

import android.text.TextUtils;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.local.files.TextFileCacheUtils;
import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.network.uploadfile.MultipartRequestParams;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.security.MessageDigest;

/**
 * 该Model主要集成缓存功能
 * 场景：拉取一些不经常改变的数据，有网加载网上数据，没网加载本地数据
 */

public abstract class THBaseCacheModel<T extends THBaseEntity> extends THBaseModel<T> {

    private TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();

    /**
     * Only the urlParms constructor sets this. The other constructors leave it null, so its part
     * of their cache key is MD5(null), which is "".
     */
    private String params = null;

    public THBaseCacheModel(RequestListener listener) {
        super(listener);
    }

    public THBaseCacheModel(RequestListener listener, String urlParms) {
        super(listener, urlParms);
        // Assigned after super() because field initializers, including params = null, run only
        // once the super constructor has returned.
        this.params = urlParms;
    }

    public THBaseCacheModel(RequestListener listener, MultipartRequestParams params) {
        super(listener, params);
    }

    public String getUrlParams(){
        return params;
    }

    /**
     * 成功时候回调，保存json到本地
     * @return listener
     */
    @Override
    protected Response.Listener<T> responseListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(final T response) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //response是对称的，这里可以将其转化为json，然后存入本地
                            if (response != null) {
                                // Written before the listener runs, so a later failure of the same
                                // request can be answered from this copy.
                                saveJsonToLocal(THBaseCacheModel.this,response);
                            }

                            T local_res = null;
                            // A null response is neither cached nor replaced by cached data; the
                            // listener gets a fresh instance from createInstance, which is itself
                            // null when getClazz() has no usable no-argument constructor.
                            if(response==null){
                                local_res = createInstance(getClazz());
                            }

                            if (mListener != null) {

                                mListener.onSuccess(THBaseCacheModel.this, response!=null?response:local_res);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        };
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On any error the cache is tried first; a hit turns the failure into
                            // onSuccess with the stored entity, so the callback itself does not
                            // show that the data is not fresh.
                            T local_res = loadOldData(THBaseCacheModel.this);

                            if (mListener != null && local_res != null) {
                                mListener.onSuccess(THBaseCacheModel.this, local_res);
                            } else if (mListener != null) {
                                if (error != null) {
                                    mListener.onFailure(THBaseCacheModel.this, error);
                                } else {
                                    // onFailure never receives a null error; a placeholder
                                    // VolleyError stands in.
                                    mListener.onFailure(THBaseCacheModel.this, new VolleyError("E:null VolleyError"));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        };
    }

    /**
     * 保存原始json 数据
     */
    private void saveJsonToLocal(THBaseModel<?> request, Object response){

        if(textFileCacheUtils !=null&&request!=null){
            textFileCacheUtils.saveEntityAsJsonString(THApplication.getContext(), cacheKey(request), response);
        }
    }

    /**
     * Cache key is address + path + MD5(params) + MD5(params added with addParam). Requests that
     * differ only in header or multipart params share one entry.
     */
    private String cacheKey(THBaseModel<?> request) {
        // getUrlParams() is the urlParms string already appended to the URL, and getParams() is
        // read when the callback runs. A null or empty part contributes "", so a model built with
        // only a listener and no params is keyed by address + path alone.
        return request.getServerAddress() + request.getRequestPath() + MD5(getUrlParams())
                + MD5(request.getParams() == null ? null : request.getParams().toString());
    }

    /**
     * 加载json 并且转换为java对象
     */
    private T loadOldData(THBaseModel<?> request) {
        T local_res = null;

        if(textFileCacheUtils !=null&&request!=null){
            // Only a non-null result counts as a cache hit in the error callback.
            local_res = textFileCacheUtils.getEntityByPath(THApplication.getContext(), cacheKey(request), getClazz());
        }
        return local_res;
    }

    /**
     * 获取字符串的MD5校验值，空字符串返回""
     */
    public static String MD5(String str) {
        String strDes = "";
        MessageDigest md5;
        Exception exception;
        if (!TextUtils.isEmpty(str)) {
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (Exception e) {
                exception = e;
                exception.printStackTrace();
                return "";
            }
            char[] charArray = str.toCharArray();
            byte[] byteArray = new byte[charArray.length];
            for (int i = 0; i < charArray.length; i++) {
                // Each char is narrowed to its low 8 bits, so the digest covers those bytes rather
                // than a UTF-8 encoding of the string; chars above U+00FF lose their high byte.
                byteArray[i] = (byte) charArray[i];
            }
            byte[] md5Bytes = md5.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 255 reads the signed byte as 0 to 255, and values under 16 get a
                // leading zero so each byte yields two hex digits: byte -1 becomes "ff", byte 10
                // becomes "0a", giving 32 lowercase hex characters.
                int val = md5Bytes[i] & 255;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        }
        return strDes;
    }
}
