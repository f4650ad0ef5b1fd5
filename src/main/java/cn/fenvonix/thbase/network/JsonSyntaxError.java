/*
 * Volley error raised when a response body is not valid JSON for the target type. It keeps the raw
 * NetworkResponse so error handlers can still read what the server sent.
 */
package cn.fenvonix.thbase.network;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

/**
 * 请求响应JSON派发错误
 */

public class JsonSyntaxError extends VolleyError{
	private NetworkResponse mOriginResponse;
	public JsonSyntaxError(Throwable cause, NetworkResponse mOriginResponse) {
		super(cause);
		this.mOriginResponse = mOriginResponse;
	}
	
	public NetworkResponse getOriginResponse() {
		return mOriginResponse;
	}
	
	/**
	 * Decodes the raw body as UTF-8 and falls back to the platform default charset. Returns null
	 * when no response was kept.
	 */
	public String getStringResponse(){
		String stringResponse = null;
		if(mOriginResponse != null){
			try {
				stringResponse = new String(mOriginResponse.data,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				stringResponse = new String(mOriginResponse.data);
			}
		}
		return stringResponse;
	}
}
