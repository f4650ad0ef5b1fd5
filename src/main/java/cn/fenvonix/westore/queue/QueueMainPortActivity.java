/*
 * Opens the queue main screen through an explicit intent and points it at the activity_queue_main
 * layout, taking all other behaviour from QueueMainActivity.
 */
package cn.fenvonix.westore.queue;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QueueMainPortActivity extends QueueMainActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Context context) {
        // When a Robust patch handles this call, isSupported is true and the default launch below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1619, new Class[]{Context.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            Intent intent = new Intent(context, QueueMainPortActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getContent() {
        return ResourceIds.LayoutRes.activity_queue_main;
    }
}
