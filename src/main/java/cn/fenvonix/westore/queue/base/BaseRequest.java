/*
 * One instance wraps one OkHttp call on a shared client: start builds the url and json body and
 * enqueues the call, and both OkHttp callbacks funnel into deliver, which hops to the main looper.
 * The callback field and the canceled flag are read only at delivery time, so a setCallback or
 * cancel after start still decides what, if anything, is reported. Subclasses supply the api path
 * and the result class; the server base comes from ServerConfig.
 */
package cn.fenvonix.westore.queue.base;

import android.os.Handler;
import android.os.Looper;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.user.UserUtils;
import cn.fenvonix.core.http.HttpError;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.takeaway.base.interceptor.UserInterceptor;

import com.cyredex.retail.network.interceptor.HttpChain;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the HTTP requests: POSTs the json param to getServer() and parses the answer into
 * getClazz() (a String class takes the body as it is). The callback gets the parsed answer,
 * whatever its business code, or an HttpError for a bad url, a transport failure, a non-2xx status
 * or an unreadable body, on the main thread. A cancelled request calls back nothing. Each answer
 * passes the session interceptor first.
 */
public abstract class BaseRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single client, and so a single connection pool, serves every request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private RequestCallback callback;
    private Object jsonParam;
    private Call call;
    /**
     * Written by start and cancel on the caller's thread and read in deliver on the main thread;
     * volatile makes the change visible there.
     */
    private volatile boolean canceled;

    public BaseRequest(RequestCallback callback) {
        this.callback = callback;
    }

    public abstract String getApiPath();

    public abstract Class<T> getClazz();

    public String getServer() {
        return ServerConfig.getServerUrl() + getApiPath();
    }

    public void addJsonParam(Object param) {
        jsonParam = param;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // Clearing the flag lets an instance that was cancelled be started again.
        canceled = false;
        String url = getServer();
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            // A null url, or one HttpUrl cannot parse, never reaches the network; the failure is
            // still posted to the main thread, not delivered inline.
            deliver(null, error(HttpError.STATE_HTTP_URL_EMPTY_ERROR, "bad url: " + url, null));
            return;
        }
        // Without a param an empty json object is sent, so the POST always has a body.
        String body = jsonParam == null ? "{}" : GSON.toJson(jsonParam);
        // the session travels in the x-http-token header
        call = CLIENT.newCall(new Request.Builder().url(httpUrl).header("x-http-token", UserUtils.currentToken())
                .post(RequestBody.create(JSON, body)).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(null, error(e instanceof SocketTimeoutException
                        ? HttpError.STATE_HTTP_TIMEOUT_ERROR : HttpError.STATE_HTTP_NETWORK_ERROR, e.getMessage(), e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Any status outside 200-299 lands here: 500 and up is a server error,
                        // anything else, such as 404, a client error whose message is the code
                        // plus the reason phrase.
                        HttpError httpError = error(response.code() >= 500 ? HttpError.STATE_HTTP_SERVER_ERROR
                                : HttpError.STATE_HTTP_CLIENT_ERROR, response.code() + " " + response.message(), null);
                        // The headers are kept on the error so the caller can inspect them.
                        httpError.setHttpHeaders(response.headers().toMultimap());
                        deliver(null, httpError);
                        return;
                    }
                    String text = response.body().string();
                    // a request that reads the answer as a String gets the body as it came
                    T value = getClazz() == String.class ? (T) text : GSON.fromJson(text, getClazz());
                    // Gson returns null for an empty body, which is then treated as a parse error;
                    // with a String class an empty body arrives as an empty string instead.
                    if (value == null) {
                        throw new JsonParseException("empty body");
                    }
                    deliver(value, null);
                } catch (IOException e) {
                    deliver(null, error(HttpError.STATE_HTTP_NETWORK_ERROR, e.getMessage(), e));
                } catch (RuntimeException e) {
                    deliver(null, error(ErrorException.STATE_PARSER_ERROR, e.getMessage(), e));
                } finally {
                    // Closes the response on every path, success or failure.
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        canceled = true;
        if (call != null) {
            // call is null before the first start, or when start stopped at the url check.
            call.cancel();
        }
    }

    private static HttpError error(int state, String message, Exception cause) {
        HttpError httpError = new HttpError(message, cause);
        httpError.setState(state);
        httpError.wrapException(cause);
        return httpError;
    }

    @SuppressWarnings("unchecked")
    private void deliver(final T value, final ErrorException error) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                RequestCallback requestCallback = callback;
                // A request cancelled, or left without a callback, after its answer was posted
                // reports nothing.
                if (canceled || requestCallback == null) {
                    return;
                }
                if (error != null) {
                    requestCallback.onFailure(BaseRequest.this, error);
                } else {
                    try {
                        // an expired session (business codes 332984/332990/332996) posts event 1021
                        new UserInterceptor(null).intercept(new HttpChain(new cn.fenvonix.core.Response<T>(value)));
                    } catch (ErrorException ignored) {
                    }
                    requestCallback.onResponse(BaseRequest.this, new HttpResponse<T>(value));
                }
            }
        });
    }
}
