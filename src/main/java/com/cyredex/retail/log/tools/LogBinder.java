/*
 * Holds the LogService it was built with and returns that same instance, so a client in the same
 * process can call it directly.
 */
package com.cyredex.retail.log.tools;

import android.os.Binder;

/**
 * Binder of LogService: gives a bound client the running service.
 */
public class LogBinder extends Binder {
    private final LogService service;

    public LogBinder(LogService service) {
        this.service = service;
    }

    public LogService getService() {
        return service;
    }
}
