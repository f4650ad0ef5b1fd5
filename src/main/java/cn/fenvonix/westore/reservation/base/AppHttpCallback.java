/*
 * Routes a request failure by the error's state. The network-error state goes to onNotNet and
 * every other state goes to onNonNetworkFailure. Subclasses implement those two methods plus the
 * success callback, and leave onFailure alone.
 */
package cn.fenvonix.westore.reservation.base;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpError;
import cn.fenvonix.core.http.RequestCallback;

/**
 * HTTP callback that splits failures: a request that could not reach the server goes to
 * onNotNet, any other failure to onNonNetworkFailure.
 */
public abstract class AppHttpCallback<R, T> implements RequestCallback<R, T> {

    public abstract void onNotNet(R request);

    public abstract void onNonNetworkFailure(R request, ErrorException error);

    @Override
    public void onFailure(R request, ErrorException error) {
        // Only STATE_HTTP_NETWORK_ERROR counts as no network; any other state takes the second
        // branch.
        if (error.getState() == HttpError.STATE_HTTP_NETWORK_ERROR) {
            onNotNet(request);
        } else {
            onNonNetworkFailure(request, error);
        }
    }
}
