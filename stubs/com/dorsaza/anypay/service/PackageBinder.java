// Stand-in for the aggregated-payment service's binder com.dorsaza.anypay.service.PackageBinder (a payment
// terminal's service, not served): one binder per process that remembers which package bound it; it offers no
// payment calls.
package com.dorsaza.anypay.service;

import android.content.Context;
import android.os.Binder;

public class PackageBinder extends Binder {
    private static PackageBinder instance;
    private String callingPackageName;

    public static synchronized PackageBinder getInstance(Context context) {
        if (instance == null) {
            instance = new PackageBinder();
        }
        return instance;
    }

    public void setCallingPackageName(String callingPackageName) {
        this.callingPackageName = callingPackageName;
    }
}
