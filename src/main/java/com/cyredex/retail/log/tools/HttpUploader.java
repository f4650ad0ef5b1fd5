/*
 * Each call carries one line's text together with its level and an id.
 */
package com.cyredex.retail.log.tools;

/**
 * Sends one log line to the log server; set on LogManager by the app.
 */
public interface HttpUploader {
    void execute(String level, String log, String id);
}
