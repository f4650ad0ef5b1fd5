/*
 * A CoreException whose module is fixed to "ISO8583Error" by its only constructor, so callers pass
 * just the error code.
 */
package com.dorsaza.upos.sdk.packet.iso8583.exception;

import com.dorsaza.upos.sdk.core.base.exception.CoreException;

import lib.pos.sdk.api.ApiMarker;

/**
 * ISO8583异常
 */
public class Iso8583Exception extends CoreException implements ApiMarker {
    private static final String module = "ISO8583Error";
    private static final long serialVersionUID = 1L;

    public Iso8583Exception(String errCode) {
        super(module, errCode);
    }
}
