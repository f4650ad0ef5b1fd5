package cn.fenvonix.thbase.model;

import com.android.volley.VolleyError;

/**
 * 1, 用于回调请求结果的R
 * 2， 使用泛型，防止出错
 */
public interface RequestListener<T extends THBaseModel,E> {

    /**
     * 成功回调
     */
    void onSuccess(T reqModel, E respEntity);

    /**
     * 失败回调
     */
    void onFailure(T reqModel, VolleyError error);
}
