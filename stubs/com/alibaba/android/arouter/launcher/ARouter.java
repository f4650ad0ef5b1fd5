package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the ARouter runtime (com.alibaba:arouter-api), whose init scans dex files for
 * generated route tables and cannot run on a JVM. It keeps the runtime's rules for the members the
 * app calls: getInstance() needs init() first; destroy() undoes init() only in debug mode.
 */
public final class ARouter {

    private static volatile ARouter instance;
    private static boolean logging;
    private static boolean debuggable;

    public static synchronized void openLog() {
        logging = true;
    }

    public static synchronized void openDebug() {
        debuggable = true;
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new ARouter();
            if (logging) {
                Log.i("ARouter", "init, debuggable " + debuggable);
            }
        }
    }

    public static ARouter getInstance() {
        if (instance == null) {
            // Throws IllegalStateException, while the ARouter runtime throws its own InitException
            // with this same message, so code that catches only InitException does not catch this
            // one.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    /**
     * Releases the router only while debugging is open; otherwise it stays set up, so each module
     * that shares it may call this when it terminates.
     */
    public synchronized void destroy() {
        if (debuggable) {
            instance = null;
        }
    }

    /**
     * Fills the target's @Autowired fields. That annotation is kept only in class files and the
     * runtime fills fields through classes its compiler generates; the app declares no such field,
     * so there is nothing to fill.
     */
    public void inject(Object target) {
    }
}
