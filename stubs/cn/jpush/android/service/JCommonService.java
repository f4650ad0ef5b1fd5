package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for the JPush SDK's JCommonService (not served by Maven Central), the service an app
 * declares for the SDK's long connection. No JPush connection runs here: nothing binds to it.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
