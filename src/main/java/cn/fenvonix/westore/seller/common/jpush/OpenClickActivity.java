/*
 * Handles the tap on a push notification without showing any UI. It reads the notification JSON
 * from the intent's data URI or, if that is empty, from the JMessageExtra extra. It hands the
 * extras field to PushClickService for routing and reports the open back to JPush. Each branch of
 * handleNotificationClick ends by calling finish().
 */
package cn.fenvonix.westore.seller.common.jpush;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {
    private static final String TAG = "OpenClickActivity";

    private static final String MSG_ID_KEY = "msg_id";
    private static final String TITLE_KEY = "n_title";
    private static final String CONTENT_KEY = "n_content";
    private static final String EXTRAS_KEY = "n_extras";
    private static final String ROM_TYPE_KEY = "rom_type";


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        handleNotificationClick();
    }

    private void handleNotificationClick(){
        Log.d(TAG, "用户点击打开了通知");
        // 从 getIntent() getExtras() 中获取 极光推送的通知参数
        Uri uri = getIntent().getData();

        String msgContent = null;
        if (uri != null) {
            msgContent = uri.toString();
        }

        // The extra is used only when the URI gives nothing; a null extras bundle leaves
        // msgContent null.
        if (TextUtils.isEmpty(msgContent)) {
            if (getIntent().getExtras() != null)
                msgContent = getIntent().getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + msgContent);

        // With no content there is nothing to parse, so the activity closes at once.
        if (TextUtils.isEmpty(msgContent)) {
            finish();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(msgContent);
            // optString and optInt return defaults (an empty string or 0) for missing keys instead
            // of throwing, so only malformed JSON reaches the catch. A missing rom_type reads as
            // 0, which getPlatformName maps to jpush.
            String msgId = jsonObject.optString(MSG_ID_KEY);
            int romType = jsonObject.optInt(ROM_TYPE_KEY);

            String title = jsonObject.optString(TITLE_KEY);
            String content = jsonObject.optString(CONTENT_KEY);
            String extras = jsonObject.optString(EXTRAS_KEY);
            // Routing is started before the open is reported and is given the raw extras string;
            // an empty string makes that service do nothing.
            PushClickService.start(this, extras);

            // 拼接通知信息
            StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(msgId).append("\n")
                    .append("title:").append(title).append("\n")
                    .append("content:").append(content).append("\n")
                    .append("extras:").append(extras).append("\n")
                    .append("platform:").append(getPlatformName((byte) romType));

            // finish() only schedules closing, so the report below still runs in this call.
            finish();
            //处理notification，记录点击事件
            JPushInterface.reportNotificationOpened(this, msgId, (byte) romType);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
            finish();
            return;
        }
    }

    /**
     * Maps the ROM type byte to a push channel label; any value outside the listed cases, such as
     * 6 or 7, keeps the default jpush.
     */
    private String getPlatformName(byte romType) {
        String name = "jpush";
        switch (romType) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 8:
                name = "fcm";
                break;
        }
        return name;
    }
}
