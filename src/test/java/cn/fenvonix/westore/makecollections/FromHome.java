package cn.fenvonix.westore.makecollections;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;
import cn.fenvonix.westore.seller.function.privacy.PrivacyCache;
import cn.fenvonix.westore.seller.ui.LaunchActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The stand-in backend with the demo merchant logged in; a module opened from its home grid tile. */
public class FromHome {
    public final Backend backend;

    public FromHome() throws Exception {
        backend = Backend.start();
        System.setProperty("westore.server.url", backend.url());
        PrivacyCache.Companion.savePermissionMark(App.getInstance().getContext(), true);
        QueueSettings.saveIsFirst(false);
        backend.sessions.put("t1", backend.accounts.get("10001"));
        App.getInstance().getUserUtils().setToken("t1");
    }

    public void stop() {
        backend.stop();
        System.clearProperty("westore.server.url");
    }

    /** The screen the home grid's tile opens (0: takeaway ... 3: collect money, 4: WeCom), as the start reaches the grid. */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A open(int tile) throws Exception {
        Intent home = next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        FunctionEntranceActivity activity = Robolectric.buildActivity(FunctionEntranceActivity.class, home).setup().get();
        RecyclerView grid = activity.findViewById(cn.fenvonix.westore.seller.R.id.rv_list);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        layout(grid).findViewHolderForAdapterPosition(tile).itemView.findViewById(cn.fenvonix.westore.seller.R.id.item_root).performClick();
        return (A) start(next(activity));
    }

    /** Creates the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        return view;
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(cn.fenvonix.westore.seller.R.id.base_toast_text)).getText().toString();
    }

    /** What the backend answers the merchant's POST of json on path. */
    public JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("x-http-token", "t1");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds (or about 5 s pass). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
