/*
 * Bound service that hands out a PackageBinder: each bind reads the caller's package name from the
 * intent extras, stores it on the binder returned by PackageBinder.getInstance and returns that
 * binder, while onDestroy only raises the destroyed flag.
 */
package com.dorsaza.anypay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 聚合支付二次调用服务
 */
public class AnyPayServiceReCall extends Service {
    private String tag = "AnyPayServiceReCall";

    private AtomicBoolean destroyed = new AtomicBoolean(false);

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(tag, "onbind");

        Bundle bundle = intent.getExtras();
        // Stays null when the intent carries no extras, so the binder is then given a null calling
        // package name for this bind.
        String callingPackName = null;
        if (bundle != null) {
            callingPackName = bundle.getString("callingPackName");
        }

        PackageBinder pb = PackageBinder.getInstance(this);
        pb.setCallingPackageName(callingPackName);
        return pb;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        destroyed.set(true);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(tag, "onUnbind");
        return super.onUnbind(intent);
    }

}
