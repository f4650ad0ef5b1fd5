/*
 * Static helpers that query the running app and device through system services and the
 * PackageManager. They read identity (a device-derived id, package name, version, icon, signing
 * digest) and foreground state, and act on the system by opening the dialer or ending the process
 * when the integrity check fails. Most lookups catch their exceptions, print the stack trace, and
 * return null, 0, false or an empty string instead of throwing. The manifest meta-data readers
 * take the context from THApplication rather than from a parameter.
 */
package cn.fenvonix.thbase.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.fenvonix.thbase.app.THApplication;

import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/**
 *
 * 获取Android Meta data
 * <meta-data android:name="Test" android:value="This is a sample." />
 * <p>
 * 调用方法
 * AppUtils.getAppStringData("Test");
 */
public class AppUtils {

    public static String getMyUUID(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Concatenating with "" turns a null id into the text "null" instead of failing.
        // getDeviceId throws SecurityException when the phone-state permission is not granted.
        final String tmDevice = "" + tm.getDeviceId();
        final String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The androidId hash, a sign-extended int, fills the high 64 bits. The device-id hash is
        // shifted into the top half of the low 64 bits, which leaves the bottom 32 bits zero.
        final UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32));
        // The UUID's text form is passed to MD5.MD5, and that result is returned as the
        // identifier.
        final String uniqueId = MD5.MD5(deviceUuid.toString());

        return uniqueId;
    }

    public static Drawable getAppIcon(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        String packname = mContext.getPackageName();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packname, 0);
            Drawable dr = info.loadIcon(pm);
            return dr;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAppVersionName(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        String packname = mContext.getPackageName();

        try {
            PackageInfo packinfo = pm.getPackageInfo(packname, 0);
            return packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;

        }
    }

    public static String getAppPackageName(Context mContext) {
        String packname = mContext.getPackageName();
        return packname;
    }

    public static String getAppSiginSHA1(Context mContext) {
        // Stays null if any step fails, because every exception is caught below.
        String sig = null;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);

            // Only the first signing certificate is hashed.
            Signature sign = pi.signatures[0];

            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(sign.toByteArray());
            byte[] signbuff = md.digest();

            // Formatting is left to StringUtil.toHexString, and checkApp compares that output as a
            // plain string.
            sig = StringUtil.toHexString(signbuff);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sig;
    }

    public static int getAppVersionCode(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        String packname = mContext.getPackageName();

        try {
            PackageInfo packinfo = pm.getPackageInfo(packname, 0);
            return packinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 stands for an unknown version.
            return 0;
        }
    }

    public static boolean isTopRunning(Context mContext) {
        String packageName = mContext.getPackageName();

        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent; the size check covers an empty list.
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);

        return (tasksInfo.size() > 0) && packageName.equals(tasksInfo.get(0).topActivity.getPackageName());
    }

    /** 校验 */
    public static void checkApp(Context mContext) {
        String packegeName = getAppPackageName(mContext);
        String singinSHA1 = getAppSiginSHA1(mContext);

        // If either value is null or differs from the expected package name and certificate
        // fingerprint, the user is sent to the home screen and this process is killed. Nothing
        // returns from that branch.
        if (packegeName == null ||
            singinSHA1 == null ||
            !packegeName.equals("cn.fenvonix.westore") ||
            !singinSHA1.equals("BF:41:13:D8:C2:42:40:1B:66:E7:B1:92:6E:F6:27:BF:A4:C8:6A:85")) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            // The kill comes after startActivity, so the home intent has already been sent when
            // the process ends.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /** call phone */
    public static void callPhone(Context context, String num) {
        if (context == null || TextUtils.isEmpty(num)) {
            return;
        }

        try {
            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // A failure such as having no dialer is printed and ignored.
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + num);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getAppBooleanData(String key, boolean def) {
        // def is used only when the meta-data bundle exists. A failed lookup or a missing bundle
        // returns false whatever def is.
        boolean bRet = false;
        try {
            ApplicationInfo appInfo = THApplication.getContext().getPackageManager().getApplicationInfo(THApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo != null && appInfo.metaData != null) {
                bRet = appInfo.metaData.getBoolean(key, def);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bRet;
    }

    public static String getAppStringData(String key) {
        // Returns an empty string when there is no bundle. Bundle.getString yields null for a
        // missing key or a non-string value.
        String sRet = "";
        try {
            ApplicationInfo appInfo = THApplication.getContext().getPackageManager().getApplicationInfo(THApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo != null && appInfo.metaData != null) {
                sRet = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sRet;
    }

    public static long getAppLongData(String key, long def) {
        // A failed lookup or a missing bundle returns 0, not def.
        long sRet = 0;
        try {
            ApplicationInfo appInfo = THApplication.getContext().getPackageManager().getApplicationInfo(THApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo != null && appInfo.metaData != null) {
                // Manifest numbers are usually stored as integers, so any numeric value is widened
                // to long; a missing or non-numeric value yields def.
                Object value = appInfo.metaData.get(key);
                sRet = (value instanceof Number) ? ((Number) value).longValue() : def;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sRet;
    }
}
