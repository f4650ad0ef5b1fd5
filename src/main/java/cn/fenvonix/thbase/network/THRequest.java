/*
 * Base Volley request that keeps its own header and parameter maps, can encrypt the form body, and
 * passes responses through an IRequestProcessor. Both maps are created lazily on first add, and
 * later values replace earlier ones for the same key. With encryption, enableEncrypt(true) must
 * run before getBody. It creates the random nonce used for the body and adds the public-key and
 * nonce headers. getBody then URL-encodes the params, seals them with CryptoBox.create_easy and
 * Base64-encodes the result. Subclasses call parseNetworkResponse(response, data), which yields a
 * success only when the processor accepts the response.
 */
package cn.fenvonix.thbase.network;

import android.text.TextUtils;
import android.util.Base64;

import cn.fenvonix.thbase.log.THLog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.veldebex.libsodium.CryptoBox;
import com.veldebex.libsodium.RandomBytes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求 Request基类
 * */
public abstract class THRequest<T> extends Request<T> {

    private IRequestProcessor mProcessor;
    protected Map<String, String> mHeaders;
    protected Map<String, String> mParams;
    protected final Response.ErrorListener mErrorListener;
    /**
     * Caller-owned payload; nothing in this class reads it.
     */
    private Object data;
    private String mContentType;
    private boolean mIsEncrypt = false;


    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public THRequest(int method, String url,
                     Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mErrorListener = errorListener;
    }
    public THRequest(String url,
                     Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mErrorListener = errorListener;
    }

    public THRequest(int method, String url,
                     Map<String, String> header, Response.ErrorListener errorListener) {
        // The given map is stored by reference, so later header changes go into the caller's map.
        this(method, url, errorListener);
        mHeaders = header;
    }

    /**
     * 为请求设置处理器
     * 请求会在获取body或获取头之前处理这个处理器
     * 处理器可以对参数，请求头进行修改
     * */
    public void setProcessor(IRequestProcessor processor){
        mProcessor = processor;
    }

    public IRequestProcessor getProcessor(){
        return mProcessor;
    }

    /**
     * 24 random bytes, set only by enableEncrypt(true). The same bytes are sent as a header and
     * used to seal the body, and calling it again replaces both.
     */
    private byte[] nonce;
    /**
     * 对请求设置是否加密
     */
    public void enableEncrypt(boolean isEncrypt) {
        mIsEncrypt = isEncrypt;
        if(mIsEncrypt){
            //add client key and nonce

            nonce = new byte[24];
            RandomBytes.fillBuffer(nonce);
            // Base64 flag 0 appends a newline, so 24 bytes become 32 characters plus '\n'. The
            // newline is stripped before the value goes into a header.
            byte[] baseByte = Base64.encode(nonce,0);
            String nonceStr = null;
            try {
                nonceStr = new String(baseByte, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String client_pubkey_hex = "888ec4532f7b5cff30609f5ebe904f23797bc31dedd0dcb2afd39cd84a20c76a";
            // The public key is sent as the hex string itself, not decoded.
            addHeaderField("x-client-pubkey",client_pubkey_hex);
            addHeaderField("x-client-nonce",nonceStr.replace("\n",""));
        }
    }

    /**
     * 是否加密
     */
    public boolean isEncrypt(){
        return mIsEncrypt;
    }

    /**
     * 添加http header 中的一个key-value 对
     * 如果一个key对应多个value，选择最后一次添加的值
     * */
    public Map<String, String> addHeaderField(String key, String value) {
        // Returns the live header map, so callers can keep editing it.
        setHeaderField(key,value);
        return mHeaders;
    }

    /**
     * 添加http header 中的一个key-value 对
     * 如果一个key对应多个value，选择最后一次添加的值
     * */
    public void setHeaderField(String key, String value) {
        if(mHeaders==null){
            mHeaders = new HashMap<String, String>();
        }
        mHeaders.put(key,value);
    }

    /**
     * 设置http header,如果原来有其他的header会被覆盖
     * */
    public void setHeaders(Map<String, String> maps) {
        // Replaces the whole map. Passing null makes getHeaders fall back to Volley's default.
        mHeaders = maps;
    }
    /**
     * 添加http header
     * 如果原来有相同的header key，会替换原来的value
     * */
    public void addHeaders(Map<String, String> maps){
        for(String key:maps.keySet()){
            setHeaderField(key,maps.get(key));
        }
    }
    /**
     * 为请求设置参数
     * */
    public void setParams(Map<String, String> params){
        mParams = params;
    }
    /**
     * 为请求添加多个键值对参数
     * @param params 参数键值对
     */
    public void addParams(Map<String, String> params){
        for(String key:params.keySet()){
            addParam(key,params.get(key));
        }
    }
    /**
     * 为请求添加键值对参数
     * 如果参数中的主键已经存在，则替换掉原来的值
     * 主键是字符串，如要生成多个key-value 对，则需要指定多个主键
     * @param key 参数主键
     * @param value 参数的值
     * */
    public void addParam(String key,String value){
        if(mParams==null){
            mParams = new HashMap<String, String>();
        }
        mParams.put(key,value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // An x-http-token parameter is copied into the headers on every call, which creates the
        // header map if it is absent.
        if (getParams() != null && getParams().containsKey("x-http-token")) {
            setHeaderField("x-http-token", getParams().get("x-http-token"));
        }

        // Volley's default header map is used only when no header was ever set.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams != null ? mParams : super.getParams();
    }

    /**
     * 编码类型
     * */
    @Override
    protected String getParamsEncoding(){
        return super.getParamsEncoding();
    }

    /**
     * 内容的type
     * */
    public void setBodyContentType(String type){
        mContentType = type;
    }

    public String getBodyContentType() {
        // With Volley's default UTF-8 encoding, the fallback is
        // "application/x-www-form-urlencoded; charset=UTF-8".
        return !TextUtils.isEmpty(mContentType)?mContentType:"application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * 取得请求的数据
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        // Params are read before the processor runs. When mParams is set, getParams returns that
        // same map, so in-place edits by the processor show up in the body. AuthFailureError from
        // the processor is printed and ignored.
        Map<String, String> params = getParams();
        if(mProcessor!=null){//获取数据之前，先用处理器处理一遍
            try {
                mProcessor.beforeProcessor(getParams(), this);
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }
        }
        byte[] cryptbody = null;
        if(mIsEncrypt){//加密

            // An empty or null parameter set gets a "default"="null" pair, so the sealed body is
            // never empty. An existing empty mParams is changed in place; a new map is not stored.
            if(params == null || params.size()==0){
                if(params==null){
                    params = new HashMap<String, String>();
                }
                params.put("default","null");//参数为空时放入一个默认值再加密
            }
            cryptbody = encodeParameters(params, getParamsEncoding());
        }else{//不加密的方式
            // The unencrypted path uses Volley's own form encoding of getParams().
            cryptbody = super.getBody();
        }
        return cryptbody;
    }


    /**
     * Joins entries as key=value with '&' between them, without a trailing one. For example, {a:"1
     * 2"} becomes "a=1+2", and a null value gives "a=". It then seals the text and returns Base64
     * of the ciphertext.
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            int i = 0;
            int length = params.size();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                i++;
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                if (entry.getValue() == null) {
                    encodedParams.append(URLEncoder.encode("", paramsEncoding));
                } else {
                    encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                }
                if (i != length) {
                    encodedParams.append('&');
                }
            }

            THLog.d("http body", "body:" + (encodedParams != null ? encodedParams.toString() : ""));
            String client_privatekey_hex = "YOUR_CLIENT_SECRET_KEY_HEX";
            String server_pubkey_hex = "a6fac5cb60f64f886f74a7fb4601ee5068b04affc768048c6506faac757f8c41";

            // Both keys are converted from hex to raw bytes before sealing.
            byte[] alice_secretkey = hexStringToBytes(client_privatekey_hex);
            byte[] bob_publickey = hexStringToBytes(server_pubkey_hex);
            byte[] msg = encodedParams.toString().getBytes(paramsEncoding);
            // Uses the nonce from enableEncrypt, the one sent in the x-client-nonce header, so the
            // receiver can open the box with it.
            byte[] ciphertext = CryptoBox.create_easy(msg,nonce,bob_publickey,alice_secretkey);
            byte[] baseByte = Base64.encode(ciphertext,0);

            return baseByte;
        } catch (UnsupportedEncodingException uee) {
            // An unknown encoding name becomes an unchecked exception instead of an empty body.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Reads two hex characters per byte, case-insensitively. For example, "1f" becomes "1F", then
     * 1<<4 | 15 = 31. Null or empty input returns null, and an odd trailing character is ignored.
     */
    public byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private byte charToByte(char c) {
        // A character outside 0-9A-F gives indexOf -1, which becomes byte -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Returns null unless a processor is set and afterProcessor accepts the request. Otherwise it
     * wraps the processor's getData result with cache headers parsed from the response.
     */
    protected Response<T> parseNetworkResponse(NetworkResponse response, T data) {
        Response<T> resp = null;
        if(mProcessor!=null){      //请求返回数据后，用处理器处理一遍
            if(mProcessor.afterProcessor(this)) {
                resp = Response.success((T) mProcessor.getData(this, data),HttpHeaderParser.parseCacheHeaders(response));
            }
        }
        return resp;
    }

}
