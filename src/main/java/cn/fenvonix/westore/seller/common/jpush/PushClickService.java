/*
 * Background IntentService that turns the extras of a clicked push into an in-app route. Callers
 * start it with either a Bundle or a raw extras string kept under cn.jpush.android.EXTRA.
 * onHandleIntent reads that string, takes the nested JSON under shoppeApp and maps it to a
 * JpushMessageBean. It then passes a bTypeId, type and orderNo query string to UrlParser. JSON
 * failures are logged and the intent is dropped.
 */
package cn.fenvonix.westore.seller.common.jpush;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.fenvonix.westore.seller.router.url.UrlParser;

import com.cyredex.retail.log.LogUtil;
import com.cyredex.retail.westore.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClickService extends IntentService {
    public static final String TAG = "PushClickService";
    public static final String KEY = "shoppeApp";

    public PushClickService() {
        super("PushClickService");
    }

    /**
     * The Bundle is added to the intent as is, so it must already hold the cn.jpush.android.EXTRA
     * string for onHandleIntent to do anything.
     */
    public static void start(Context context, Bundle extras) {
        Intent startIntent = new Intent(context, PushClickService.class);
        startIntent.putExtras(extras);
        context.startService(startIntent);
    }

    public static void start(Context context, String extras) {
        Intent startIntent = new Intent(context, PushClickService.class);
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.EXTRA", extras);
        startIntent.putExtras(bundle);
        context.startService(startIntent);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        String extras = intent.getStringExtra("cn.jpush.android.EXTRA");
        // Null or empty extras end the work without any routing.
        if (extras != null && !TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(extras);
                // getString throws JSONException when shoppeApp is absent, so a push without that
                // key is logged and ignored.
                String content = jsonObject.getString(KEY);


                LogUtil.w(TAG, "jpush>>>content:" + content);

                JsonUtils jsonUtil = new JsonUtils();
                JpushMessageBean messageBean = jsonUtil.stringToObject(content, JpushMessageBean.class);
                // If the bean cannot be built, the work ends without routing.
                if (messageBean == null) return;

                StringBuilder url = new StringBuilder();
                // A null field is appended as the text "null". For example, bTypeId 3, type order
                // and orderNo A1 give bTypeId=3&type=order&orderNo=A1.
                url.append("bTypeId=")
                        .append(messageBean.getBTypeId())
                        .append("&")
                        .append("type=")
                        .append(messageBean.getType())
                        .append("&")
                        .append("orderNo=")
                        .append(messageBean.getOrderNo());

                LogUtil.w(TAG, "jpush>>>url:" + url.toString());
                UrlParser urlParser = UrlParser.getInstance(this);
                urlParser.parse(url.toString());
            } catch (JSONException e) {
                LogUtil.w(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
