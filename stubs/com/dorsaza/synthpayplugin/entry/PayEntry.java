// Stand-in for the cashier plug-in's pay method com.dorsaza.synthpayplugin.entry.PayEntry (a payment terminal's
// plug-in, not served): shows the pay app's icon and name. Paying goes through the terminal's pay apps, which
// are not here, so a cell starts nothing.
package com.dorsaza.synthpayplugin.entry;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PayEntry extends PayItem {
    private final Activity activity;
    private final Bitmap icon;
    private final String name;
    private final String appName;
    private final String bizName;

    public PayEntry(Activity activity, Bitmap icon, String name, String appName, String bizName) {
        this.activity = activity;
        this.icon = icon;
        this.name = name;
        this.appName = appName;
        this.bizName = bizName;
    }

    public String getAppName() {
        return appName;
    }

    public String getBizName() {
        return bizName;
    }

    @Override
    public View getView(ViewGroup parent) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(name);
        if (icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, new android.graphics.drawable.BitmapDrawable(activity.getResources(), icon), null, null);
        }
        return view;
    }
}
