/*
 * Opens, in its constructor, the app's private preferences file named after the package plus
 * "_preferences", and keeps it in mPreferences.
 */
package cn.fenvonix.thbase.local.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：打开应用的默认配置文件（包名_preferences）。
 */
public class SharedPreferencesUtil {
    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
