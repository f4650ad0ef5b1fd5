/*
 * Checks responses passing through the interceptor chain and posts an event when the server code
 * matches one of three values. Only a ResponseChain whose response value is a BaseEntity is
 * examined, and the request continues through super.intercept either way, so this method never
 * stops or changes the response.
 */
package cn.fenvonix.westore.seller.function.base.interceptor;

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

/**
 * Call拦截器
 */

public class UserInterceptor extends BaseInterceptor {
    protected static final String X_HTTP_TOKEN = "x-http-token";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * intercept compares against these same values written as literals, so editing a field here
     * does not change which codes post the event.
     */
    private final int tokenExpiredCode = 332990;
    private final int tokenInvalidCode = 332984;
    private final int tokenKickedOutCode = 332996;

    public UserInterceptor(Interceptor core) {
        super(core);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws ErrorException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 5131, new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // Other chain types go straight to super.intercept.
        if (chain instanceof ResponseChain) {
            ResponseChain dataChain = (ResponseChain) chain;
            boolean isUserCodeError = false;
            if (!(dataChain == null || dataChain.response() == null || !(dataChain.response().getValue() instanceof BaseEntity))) {
                BaseEntity entity = (BaseEntity) dataChain.response().getValue();
                boolean hasResult = entity != null;
                if (hasResult) {
                    // For example a code of 332990 sets the flag and posts the event, while 0
                    // leaves it false.
                    isUserCodeError = entity.getCode() == 332984 || entity.getCode() == 332990 || entity.getCode() == 332996;
                }
                if (hasResult && isUserCodeError) {
                    // A new EventBus is created for each post; the anonymous event overrides only
                    // getEventType, returning 1021.
                    new EventBus().post(new BaseEvent<String>() {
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
