/*
 * Wraps a failed Retrofit HTTP response; its message reads like "http code:404,msg:Not Found", or
 * falls back to the default when the response is null.
 */
package cn.fenvonix.westore.seller.exception;

import retrofit2.Response;

public class HttpResponseException extends Exception {
    private Response mResponse;

    public HttpResponseException(Response response) {
        mResponse = response;
    }

    @Override
    public String getMessage() {
        if (mResponse == null) {
            return super.getMessage();
        }

        return "http code:" + mResponse.code() + ",msg:" + mResponse.message();
    }
}
