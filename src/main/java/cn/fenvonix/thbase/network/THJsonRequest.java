/*
 * Volley request that maps a response body to a Gson-decoded type and delivers it to a success
 * listener. parseNetworkResponse decodes the body with the header charset, logs it, and rejects
 * bodies starting with "<html>". It then parses with Gson and passes the object to the process
 * hook and to THRequest's two-argument parseNetworkResponse, using a plain success with parsed
 * cache headers when that returns null. Charset failures become ParseError, and malformed JSON
 * becomes JsonSyntaxError carrying the raw response.
 */
package cn.fenvonix.thbase.network;

import cn.fenvonix.thbase.log.THLog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * Gson请求类
 */

public class THJsonRequest<T> extends THRequest<T>{

	private final Gson mGson = new Gson();
	private final Class<T> mClazz;
	private final Response.Listener<T> mListener;
	/**
	 * Static and mutable, so every instance shares one value; this class only initializes it to an
	 * empty string.
	 */
	public static String TIME_STAMP = "";
	public THJsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
							Response.ErrorListener failureListener) {
		super(method, url,failureListener);
		mClazz = clazz;
		mListener = listener;
	}

	public THJsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
							Response.ErrorListener failureListener) {
		this(Method.GET, url, clazz, listener, failureListener);
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	/**
	 * Empty hook for subclasses. It sees the parsed object, which may be null, together with the
	 * raw body and URL before the Response is built.
	 */
	protected void process(T response, String responseBody, String url){

	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result = null;
		try {
			String charset = HttpHeaderParser.parseCharset(response.headers);
			// Volley reports ISO-8859-1 when Content-Type names no charset, so such bodies, and
			// ones that declare ISO-8859-1 explicitly, are decoded as UTF-8.
			if(charset.equals("ISO-8859-1")){
				charset = "UTF-8";
			}
			String responseBody = new String(response.data,charset);
			String url = getUrl();
			THLog.e("HttpResponse-->", responseBody);
			THLog.e("HttpRequestUrl-->", url);
			// The returned headers are discarded; an AuthFailureError thrown here becomes a
			// ParseError below.
			getHeaders();
			//response可能是服务器下发的html代码
			if (responseBody.startsWith("<html>")) {
				// Only the exact lowercase prefix counts, so a body starting with whitespace or
				// "<!DOCTYPE" reaches Gson and usually fails as JsonSyntaxError.
				return Response.error(new NetworkError());
			}

			// Gson returns null for an empty body, so process and the success response can receive
			// null.
			T respon = mGson.fromJson(responseBody, mClazz);
			process(respon, responseBody, url);

			// A non-null Response from THRequest's overload is used as is; null falls back to a
			// plain success.
			result = parseNetworkResponse(response, respon);
			if(result == null){
				result = Response.success(respon,
						HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (UnsupportedEncodingException e) {
			// Thrown when the charset named in the headers is unsupported.
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			// 收到Json格式错误时自定义错误信息，添加上原始请求响应信息
			return Response.error(new JsonSyntaxError(e, response));
		} catch (AuthFailureError e1) {
			result = Response.error(new ParseError(e1));
		}
		return result;
	}
}
