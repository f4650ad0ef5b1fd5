/*
 * Checked exception that carries a module name and an error code instead of a message. The
 * one-argument constructor keeps the default module "Core", and the two-argument one replaces it.
 */
package com.dorsaza.upos.sdk.core.base.exception;

import lib.pos.sdk.api.ApiMarker;

/**
 * 服务调用抛出的异常
 */
public class CoreException extends Exception implements ApiMarker {
    private static final long serialVersionUID = 1L;
    private final String className = this.getClass().getSimpleName();
    private String errModule = "Core";
    private String errCode = "";

    public String getErrCode() {
        return this.errCode;
    }

    public String getErrModule() {
        return this.errModule;
    }

    public CoreException(String errModule, String errCode) {
        this.errCode = errCode;
        this.errModule = errModule;
    }

    /**
     * The module stays "Core" from the field initializer.
     */
    public CoreException(String errCode) {
        this.errCode = errCode;
    }
}
