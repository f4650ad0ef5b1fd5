/*
 * Watches parsed network responses. When the chain carries a BaseEntity whose code is one of three
 * fixed values, it posts a BaseEvent of type 1021 on an EventBus. The response itself is never
 * altered or stopped, because every path ends in the base interceptor's intercept. The event is
 * therefore a side signal that runs alongside normal processing.
 */
package cn.fenvonix.westore.queue.base.interceptor;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Interceptor;
import cn.fenvonix.core.Response;

import com.cyredex.retail.network.interceptor.BaseInterceptor;
import com.cyredex.retail.network.interceptor.ResponseChain;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UserInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String X_HTTP_TOKEN = "x-http-token";
    private final int codeFirst = 332984;
    private final int codeSecond = 332990;
    private final int codeThird = 332996;

    public UserInterceptor(Interceptor interceptor) {
        super(interceptor);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws ErrorException {
        // A Robust patch may return its own Response here, replacing the whole check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1683, new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        } else {
            // Only a ResponseChain carries a response to inspect; any other chain goes straight to
            // the base interceptor.
            if (chain instanceof ResponseChain) {
                ResponseChain responseChain = (ResponseChain) chain;
                if (responseChain != null && responseChain.response() != null && responseChain.response().getValue() instanceof BaseEntity) {
                    BaseEntity entity = (BaseEntity) responseChain.response().getValue();
                    boolean hasEntity = entity != null;
                    // these response codes trigger event type 1021
                    boolean isUserError = hasEntity && (entity.getCode() == 332984 || entity.getCode() == 332990 || entity.getCode() == 332996);
                    if (hasEntity && isUserError) {
                        (new EventBus()).post(new BaseEvent<String>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public int getEventType() {
                                return 1021;
                            }
                        });
                    }
                }
            }

            return super.intercept(chain);
        }
    }
}
