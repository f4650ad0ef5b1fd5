/*
 * Volley request that skips JSON parsing. parseNetworkResponse decodes the body with the charset
 * from the response headers and stores the text in a fresh instance of mClazz, and deliverResponse
 * hands that instance to the listener.
 */
package cn.fenvonix.thbase.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import cn.fenvonix.thbase.model.entity.THBaseStringEntity;

/**
 * 字符串请求：不解析 json，把原始返回字符串放进实体
 */
public class THStringRequest<T extends THBaseStringEntity> extends THRequest<T> {
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;

    public THStringRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mListener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Falls back to UTF-8 when the headers name no charset.
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
            // newInstance needs a no-argument constructor it can reach. Any failure here or in
            // decoding becomes a ParseError for the error listener.
            T entity = mClazz.newInstance();
            entity.setResponseString(new String(response.data, charset));
            // The cache entry is built from the response headers.
            return Response.success(entity, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
