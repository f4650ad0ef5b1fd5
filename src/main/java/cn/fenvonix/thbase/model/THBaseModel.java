/*
 * Base for every network model: a subclass supplies method, address, path and entity class, and
 * the constructor turns them into a Volley request at once, so those methods run before the
 * subclass's own field initializers. Callers chain addParam or addHeader and then call start(),
 * which copies them onto the request and enqueues it with THNetworkEngine. Replies come back
 * through the listeners built here, which repost them on the handler and then call the
 * RequestListener.
 */
package cn.fenvonix.thbase.model;

import android.os.Handler;

import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.network.IRequestProcessor;
import cn.fenvonix.thbase.network.THJsonRequest;
import cn.fenvonix.thbase.network.THNetworkEngine;
import cn.fenvonix.thbase.network.THRequest;
import cn.fenvonix.thbase.network.uploadfile.MultipartRequestParams;
import cn.fenvonix.thbase.network.uploadfile.THPhotoUploadRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 1, 所有Model的基类
 * 2, 继承改类需要实现四个方法 getHttpMethod(),getServerAddress(),getRequestPath(),getClazz()
 * 3，有添加header，添加param的方法
 * 4，使用Builder设计模式 ， 例如：
 *
 *   new XxxModel(new RequestListener<XxxModel,StrEnti>() {
                public void onSuccess(XxxModel reqModel,BaseEntity respEntity) {
                    ...do something with the enti...
                }

                public void onFailure(XxxModel reqModel, VolleyError error) {
                    ...do something with the error...
                }
         }).start();
 *
 *
 */
public abstract class THBaseModel<T extends THBaseEntity> {

    private static final String Q_TOKEN="?";
    private static final String E_TOKEN="=";
    private static final String A_TOKEN="&";

    protected final RequestListener mListener;

    protected THRequest<T> mRequest;

    /**
     * Read only in start(), so changes made afterwards do not reach the request; THBaseCacheModel
     * still reads it again when building its cache key.
     */
    protected Map<String, String> mParams;

    protected Map<String, String> mHeaders;

    /**
     * new Handler() binds to the Looper of the constructing thread, so a model must be built on a
     * thread that has one, normally the main thread, and all listener calls run there.
     */
    protected Handler handler = null;

    /**
     * 通过指定的一个参数，构造一个model
     */
    public THBaseModel(RequestListener listener) {
        this.mListener = listener;

        final THJsonRequest<T> req = getJsonRequest("");
        // The listener-only and urlParms constructors use NonRetryPolicy; the multipart
        // constructor sets no policy, and the two policy-taking ones use the caller's.
        req.setRetryPolicy(new NonRetryPolicy());
        mRequest = req;

        handler = new Handler();
    }

    /**
     * 通过指定的两个参数，构造一个model
     */
    public THBaseModel(RequestListener listener, MultipartRequestParams params) {
        this.mListener = listener;

        final THPhotoUploadRequest<T> req = new THPhotoUploadRequest<T>(
                getHttpMethod(), getServerAddress() + getRequestPath(), getClazz(), responseListener(), errorListener(),params);
        mRequest = req;

        handler = new Handler();
    }

    /**
     * 通过指定的两个参数，构造一个model
     */
    public THBaseModel(RequestListener listener, String urlParms) {
        this.mListener = listener;

        final THJsonRequest<T> req = getJsonRequest(urlParms);
        req.setRetryPolicy(new NonRetryPolicy());
        mRequest = req;

        handler = new Handler();
    }

    /**
     * 通过指定的三个个参数，构造一个model
     */
    public THBaseModel(RequestListener listener, String urlParms , RetryPolicy policy) {
        this.mListener = listener;
        final THJsonRequest<T> req = getJsonRequest(urlParms);
        req.setRetryPolicy(policy);
        mRequest = req;

        handler = new Handler();
    }

    public THBaseModel(RequestListener listener, RetryPolicy policy) {
        this.mListener = listener;
        final THJsonRequest<T> req = getJsonRequest("");
        req.setRetryPolicy(policy);
        mRequest = req;

        handler = new Handler();
    }

    public void setProcessor(IRequestProcessor processor) {
        mRequest.setProcessor(processor);
    }

    public THRequest<T> getRequest() {
        return mRequest;
    }

    public IRequestProcessor getProcessor() {
        return mRequest.getProcessor();
    }

    protected THJsonRequest<T> getJsonRequest(String urlParms) {
        final THJsonRequest<T> req = new THJsonRequest<T>(getHttpMethod(),
                getServerAddress() + getRequestPath() + urlParms, getClazz(),
                responseListener(), errorListener());
        return req;
    }

    public abstract String getServerAddress();

    public abstract String getRequestPath();

    public abstract int getHttpMethod();

    public abstract Class<T> getClazz();

    public void setContentType(String value){
        if(mRequest!=null){
            mRequest.setBodyContentType(value);
        }
    }

    public void enableEncrypt(boolean isEncrypt){
        // Must come before start(), which is where encryption decides between URL params and body
        // params.
        mRequest.enableEncrypt(isEncrypt);

        //使用post请求，所有参数都防盗body里面
        if(isEncrypt){
            // Volley's Request keeps its method in a private mMethod field with no setter, so it
            // is overwritten by reflection; start() then sees POST and sends params in the body
            // even when getHttpMethod() returns GET.
            Field field = getField(Request.class, "mMethod");
            setValue(field,mRequest,Request.Method.POST);
        }
    }

    /**
     * 某个类的指定字段，找不到时返回null
     */
    public Field getField(Class clazz ,String fieldName){
        Field field = null;
        try {
            // getDeclaredField searches only the class given, not its superclasses, which is why
            // callers pass Request.class rather than mRequest's own subclass.
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
        }

        return field;
    }

    /**
     * 注入参数
     */
    public  static void setValue(Field field , Object obj, Object value){
        try {
            field.set(obj,value);
        } catch (IllegalAccessException e) {}
    }


    public THBaseModel<T> start() {
        if (mHeaders != null) {
            mRequest.addHeaders(mHeaders);
        }

        // Params go into the URL only for an unencrypted GET; every other request, including any
        // encrypted one, gets them as body params.
        if(mRequest.getMethod() == Request.Method.GET && !mRequest.isEncrypt()){
            initUrl();
        }else{
            if (mParams != null) {
                mRequest.addParams(mParams);
            }
        }

        THNetworkEngine.instance().enqueueRequest(mRequest);
        return this;
    }

    /**
     * 构造get url请求
     */
    private void initUrl(){
        // When the URL already contains "?", for example from a urlParms of "?id=3", nothing is
        // appended, and because start() took the GET branch mParams are not added to the body
        // either.
        if (mParams != null && mParams.size() > 0 && !mRequest.getUrl().contains(Q_TOKEN)) {
            StringBuilder builder = new StringBuilder();
            builder.append(mRequest.getUrl());
            // Builds url?k1=v1&k2=v2& with a trailing "&". Keys and values are URL-encoded as UTF-8.
            // HashMap gives no fixed order.
            builder.append(Q_TOKEN);
            Iterator iter = mParams.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                builder.append(encodeParam(entry.getKey()));
                builder.append(E_TOKEN);
                builder.append(encodeParam(entry.getValue()));
                builder.append(A_TOKEN);
            }
            Field field = getField(Request.class, "mUrl");
            // Request has no setter for its URL either, so mUrl is replaced by reflection.
            setValue(field,mRequest,builder.toString());
        }
    }

    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public void cancel() {
        THNetworkEngine.instance().cancelRequest(mRequest);
    }

    /**
     * Returns null when the class has no accessible no-argument constructor or that constructor
     * throws, so onSuccess can still receive null. This method's own type parameter T hides the
     * class's T.
     */
    protected <T> T createInstance(Class<T> clazz){
        T result = null;

        try{
            result = clazz.newInstance();
        }catch (Exception e){
        }
        return result;
    }

    protected Response.Listener<T> responseListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(final T response) {
                // Delivery waits 500 ms on the handler, so listener code runs on the handler's
                // thread after that delay rather than inside Volley's callback; an exception
                // thrown by the listener is printed and swallowed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final RequestListener mListener = THBaseModel.this.mListener;
                        try {
                            if (mListener != null) {
                                T resp = response;
                                // A null parsed response is reported as a success carrying an
                                // empty instance, not as a failure.
                                if(response==null){
                                    resp = createInstance(getClazz());
                                }
                                mListener.onSuccess(THBaseModel.this, resp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },500);
            }
        };
    }

    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mListener != null) {
                                if(error!=null){
                                    mListener.onFailure(THBaseModel.this, error);
                                }else{
                                    // onFailure is never given a null error; a placeholder
                                    // VolleyError stands in.
                                    mListener.onFailure(THBaseModel.this, new VolleyError("E:null VolleyError"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },500);
            }
        };
    }

    public THBaseModel<T> addParam(String field, String value) {
        if (mParams == null) {
            mParams = new HashMap<String, String>();
        }
        mParams.put(field, value);
        return this;
    }

    public THBaseModel<T> addParams(Map<String, String> params) {
        // Replaces any map built by addParam and keeps the caller's map itself, so a later
        // addParam writes into that map; passing null clears the params.
        this.mParams = params;
        return this;
    }

    public Map<String, String> getParams(){
        return mParams;
    }

    public THBaseModel<T> addHeader(String field, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<String, String>();
        }
        mHeaders.put(field, value);
        return this;
    }

    public THBaseModel<T> addHeaders(Map<String, String> params) {
        // As with addParams, the caller's map replaces the current headers and is written to by
        // later addHeader calls.
        this.mHeaders = params;
        return this;
    }

    /**
     * 无法重连策略
     */
    static class NonRetryPolicy extends DefaultRetryPolicy {
        private int mMaxNumRetries = 0;

        public NonRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
            super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
            mMaxNumRetries = maxNumRetries;
        }

        public NonRetryPolicy() {
            // A 10000 ms timeout with zero retries: Volley's retry() raises the count to 1 before
            // asking hasAttemptRemaining, 1 <= 0 fails, and the timeout is reported as an error
            // without a second attempt.
            this(10000, 0, DEFAULT_BACKOFF_MULT);
        }

        @Override
        protected boolean hasAttemptRemaining() {
            return getCurrentRetryCount() <= mMaxNumRetries;
        }
    }
}
