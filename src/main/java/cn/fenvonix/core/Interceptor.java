/*
 * Defines one step of response handling: intercept receives a Chain and returns a Response, and a
 * step that calls proceed hands control to the steps after it.
 */
package cn.fenvonix.core;

/**
 * One step in the handling of a request's response. An interceptor looks at the chain and gives
 * back the response that goes on to the next step.
 */
public interface Interceptor {

    Response intercept(Chain chain) throws ErrorException;

    interface Chain {
        /**
         * Goes on with the rest of the chain and gives back its response.
         */
        Response proceed() throws ErrorException;
    }
}
