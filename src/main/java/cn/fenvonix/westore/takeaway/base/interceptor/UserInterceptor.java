/*
 * Checks the result carried by an HTTP chain and posts an event of type 1021 when its business
 * code equals one of three fixed values. intercept reads the response value in one of two ways: as
 * a BaseEntity directly, or as a String that is parsed from JSON into CodeBean. Both paths pass
 * the code to handleErrorCode. Outside the PatchProxy branch, every path ends in super.intercept,
 * so the check never changes or stops the response.
 */
package cn.fenvonix.westore.takeaway.base.interceptor;

import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Interceptor;
import cn.fenvonix.core.Response;
import cn.fenvonix.westore.takeaway.function.web.bean.CodeBean;

import com.cyredex.retail.network.interceptor.BaseInterceptor;
import com.cyredex.retail.network.interceptor.HttpChain;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description 响应中的业务码为指定值时发送 1021 事件
 */

public class UserInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String logTag = "UserInterceptor";
    protected static final String X_HTTP_TOKEN = "x-http-token";
    private final int errorCodeOne = 332984;
    private final int errorCodeTwo = 332990;
    private final int errorCodeThree = 332996;
    public UserInterceptor(Interceptor client) {
        super(client);
    }

    private void handleErrorCode(int code) {
        // When PatchProxy reports the call as supported, the patched body has already run and this
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 6123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Codes are matched by exact value, so any other code, success or failure, posts nothing.
        if (code == errorCodeOne || code == errorCodeTwo || code == errorCodeThree) {
            // The posted event has no payload, so receivers can only react to its type.
            new EventBus().post(new BaseEvent<String>() {
                @Override
                public int getEventType() {
                    return 1021;
                }
            });
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws ErrorException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 6122, new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        } else {
            if (chain instanceof HttpChain) {
                HttpChain httpChain = (HttpChain) chain;
                // With no response there is nothing to inspect, so the chain is passed straight
                // on.
                if (httpChain.response() == null) {
                    return super.intercept(chain);
                }
                // Only BaseEntity and String values are inspected; a value of any other type
                // passes through without a check.
                if (httpChain.response().getValue() instanceof BaseEntity) {
                    BaseEntity entity = (BaseEntity) httpChain.response().getValue();
                    if (entity != null) {
                        handleErrorCode(entity.getCode());
                    }
                } else if (httpChain.response().getValue() instanceof String) {
                    String responseStr = (String) httpChain.response().getValue();
                    // Logs the whole body at verbose level before it is parsed.
                    Log.v(logTag, "response:" + responseStr);
                    // Null or empty bodies skip parsing, and if the parser returns null no event
                    // is sent.
                    if (!TextUtils.isEmpty(responseStr)) {
                        JsonUtils parser = new JsonUtils();
                        CodeBean entity = parser.stringToObject(responseStr, CodeBean.class);
                        if (entity != null) {
                            handleErrorCode(entity.getCode());
                        }
                    }
                }

            }
            return super.intercept(chain);
        }
    }

}
