/*
 * Reads a push message's query string. For takeaway messages only, it opens
 * FunctionEntranceActivity at the takeaway orders tile, with the order url for the current
 * orientation. Other business types, and the type and orderNo values, are ignored.
 */
package cn.fenvonix.westore.seller.router.url;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;
import cn.fenvonix.westore.takeaway.global.TakeUrls;

/**
 * Opens the screen a push message names, from its query "bTypeId=..&type=..&orderNo=..", through
 * the home grid's deep link. Business type "16" is takeaway: its orders page (feature 1, tile 2).
 */
public class UrlParser {
    private static final String TAKEAWAY = "16";
    private static final int FEATURE_TAKEAWAY = 1;
    private static final int TAKEAWAY_ORDERS = 2;

    private final Context context;

    private UrlParser(Context context) {
        this.context = context;
    }

    /**
     * Returns a new parser on every call; nothing is shared.
     */
    public static UrlParser getInstance(Context context) {
        return new UrlParser(context);
    }

    public void parse(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Prefixing ? lets Uri read the bare query: bTypeId=16&type=1 gives a bTypeId of 16.
        Uri uri = Uri.parse("?" + query);
        if (TAKEAWAY.equals(uri.getQueryParameter("bTypeId"))) {
            boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            FunctionEntranceActivity.start(context, FEATURE_TAKEAWAY, TAKEAWAY_ORDERS, TakeUrls.getOrderUrl(landscape));
        }
    }
}
