/*
 * Checks each response passing through the interceptor chain for one of three specific error
 * codes, and posts an event of type 1021 on a new EventBus when it finds one. The check only runs
 * when the chain is a ResponseChain whose response value is a BaseEntity. Every path still ends in
 * super.intercept, so the returned Response always comes from the base interceptor, and the event
 * is only a side effect.
 */
package cn.fenvonix.westore.makecollections.base.interceptor;

import cn.fenvonix.core.Interceptor;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Response;

import com.cyredex.retail.network.interceptor.BaseInterceptor;
import com.cyredex.retail.network.interceptor.ResponseChain;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.http.BaseEntity;

public class UserInterceptor extends BaseInterceptor {
    protected static final String X_HTTP_TOKEN = "x-http-token";
    private static String TAG = "UserInterceptor";
    private final int errorCodeA = 332984;
    private final int errorCodeB = 332990;
    private final int errorCodeC = 332996;

    public UserInterceptor(Interceptor resourceIds) {
        super(resourceIds);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws ErrorException {
        Response response;
        if(chain instanceof ResponseChain){
            ResponseChain responseChain = (ResponseChain) chain;
            // A chain that has no response yet goes straight to the base interceptor, because
            // there is no body to inspect.
            if(responseChain.response() == null){
                response =  super.intercept(chain);
            }else {
                // The instanceof test is false for a null value as well, so responses without a
                // BaseEntity body skip the error-code check.
                if(responseChain.response().getValue() instanceof BaseEntity){
                    BaseEntity entity = (BaseEntity) responseChain.response().getValue();
                    if (entity != null){
                        postEventForErrorCode(entity.getCode());
                    }
                }
                response =  super.intercept(chain);
            }
        }else {
            response =  super.intercept(chain);
        }
        return response;
    }

    /**
     * Compares the entity code against the three constant fields; any other code, including zero,
     * posts nothing.
     */
    private void  postEventForErrorCode(final int errorCode){
        // Any of the handled error codes posts event type 1021
        boolean need = errorCode== errorCodeA || errorCode== errorCodeB || errorCode == errorCodeC;
        if(need){
            // Each post uses a freshly constructed EventBus, and the anonymous BaseEvent overrides
            // only getEventType.
            new EventBus().post(new BaseEvent<String>() {
                @Override
                public int getEventType() {
                    return 1021;
                }
            });
        }
    }
}
