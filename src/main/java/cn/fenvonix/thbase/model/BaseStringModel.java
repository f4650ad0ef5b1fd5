/*
 * Swaps the JSON request that THBaseModel's constructors build for a THStringRequest aimed at the
 * same URL, so the entity class gets the raw response text and can parse non-standard JSON itself.
 * Each constructor lets super build and configure its request first, then overwrites mRequest, so
 * that request is dropped before start() can enqueue it.
 */
package cn.fenvonix.thbase.model;

import cn.fenvonix.thbase.model.entity.THBaseStringEntity;
import cn.fenvonix.thbase.network.THStringRequest;

import com.android.volley.RetryPolicy;

/**
 * 继承自{@link THBaseModel}
 *
 * 该类的作用是直接拿到原始的json数据。方便非标准的json解析
 * 能够直接拿到josn字符串，而不是java对象
 *
 * 使用方法{@link THBaseModel}
 */

public abstract class BaseStringModel<T extends THBaseStringEntity> extends THBaseModel<T> {
    public BaseStringModel(RequestListener listener, String urlParms) {
        super(listener, urlParms);
        // No retry policy is set here, so this string request does not get the NonRetryPolicy that
        // super put on its JSON request.
        final THStringRequest<T> req = new THStringRequest<>(getHttpMethod(),
                getServerAddress() + getRequestPath() + urlParms, getClazz(), responseListener(),
                errorListener());
        mRequest = req;
    }

    /**
     * The policy handed to super is set only on the discarded JSON request, so it is applied
     * again to this string request.
     */
    public BaseStringModel(RequestListener listener, RetryPolicy policy) {
        super(listener, policy);

        final THStringRequest<T> req = new THStringRequest<T>(getHttpMethod(),
                getServerAddress() + getRequestPath(), getClazz(), responseListener(), errorListener());
        req.setRetryPolicy(policy);
        mRequest = req;
    }

    public BaseStringModel(RequestListener listener) {
        super(listener);

        final THStringRequest<T> req = new THStringRequest<T>(getHttpMethod(),
                getServerAddress() + getRequestPath(), getClazz(), responseListener(), errorListener());
        mRequest = req;
    }
}
