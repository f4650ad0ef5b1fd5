/*
 * Single shared holder of an HttpUploader. getHttpUploader returns null until the field has been
 * set.
 */
package com.cyredex.retail.i;

import com.cyredex.retail.log.tools.HttpUploader;

/**
 * Holds the uploader LogService sends log lines through; while none is configured, lines are
 * dropped.
 */
public class LogManager {

    private static final LogManager INSTANCE = new LogManager();
    private HttpUploader httpUploader;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public HttpUploader getHttpUploader() {
        return httpUploader;
    }
}
