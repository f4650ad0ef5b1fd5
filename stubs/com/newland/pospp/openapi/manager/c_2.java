package com.newland.pospp.openapi.manager;

/**
 * Stand-in for the callback type of the Newland POS++ open API manager, which the takeaway web
 * bridge names by this shortened name (JsCall.setCallback). The device SDK is not served; no
 * member of it is called.
 */
public interface c_2 {
}
