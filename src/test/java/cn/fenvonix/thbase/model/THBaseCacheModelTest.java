/*
 * Checks that a cache model saves each successful answer under its request URL and parameters, and
 * hands it back as a success when the same request later fails. App lets THApplication start under
 * Robolectric, and ShopModel fixes the address, path, method and entity class. The test calls the
 * model's response and error listeners directly, with no HTTP. Each result reaches the shared
 * listener, which appends it to results in order. deliver() must run after each step so that
 * queued deliveries land before the assertions read them by index.
 */
package cn.fenvonix.thbase.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.local.files.TextFileCacheUtils;
import cn.fenvonix.thbase.model.entity.THBaseEntity;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** THApplication starts (Fresco, prefs); a cache model keeps each answer and serves it when the network fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = THBaseCacheModelTest.App.class)
public class THBaseCacheModelTest {
    /**
     * The application Robolectric builds for this test; its getHttpHeader answers null.
     */
    public static class App extends THApplication {
        @Override
        public HashMap<String, String> getHttpHeader() {
            return null;
        }
    }

    /**
     * The entity the model parses; name is the only field the assertions read.
     */
    public static class Shop extends THBaseEntity {
        String name;
    }

    /**
     * urlParams goes to the base model unchanged, so two models given the same string share one
     * saved answer.
     */
    static class ShopModel extends THBaseCacheModel<Shop> {
        ShopModel(RequestListener listener, String urlParams) {
            super(listener, urlParams);
        }

        @Override public String getServerAddress() { return "http://shop.test"; }
        @Override public String getRequestPath() { return "/api/shop"; }
        @Override public int getHttpMethod() { return Request.Method.GET; }
        @Override public Class<Shop> getClazz() { return Shop.class; }
    }

    /**
     * Each delivery, success entity or VolleyError, appended in order; the assertions rely on
     * exactly one delivery per step.
     */
    private final List<Object> results = new ArrayList<>();
    private final RequestListener<ShopModel, Object> listener = new RequestListener<ShopModel, Object>() {
        @Override public void onSuccess(ShopModel reqModel, Object respEntity) { results.add(respEntity); }
        @Override public void onFailure(ShopModel reqModel, VolleyError error) { results.add(error); }
    };

    /**
     * Advances the main looper 600 ms so any listener calls queued there run before results is
     * read.
     */
    private void deliver() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void answerIsCachedByUrlAndServedWhenTheNetworkFails() {
        // The Config application is the one THApplication reports, so the cache writes into its
        // context.
        assertSame(RuntimeEnvironment.getApplication(), THApplication.getInstance());
        Shop answer = new Shop();
        answer.name = "A";
        // Feeding the response listener stands for a network answer for "?id=1", which the model
        // saves.
        new ShopModel(listener, "?id=1").responseListener().onResponse(answer);
        deliver();
        assertSame(answer, results.get(0));

        // the same request fails later: the saved answer comes back as a success
        new ShopModel(listener, "?id=1").errorListener().onErrorResponse(new VolleyError("offline"));
        deliver();
        // Compared by field rather than with assertSame, as the answer served from the cache need
        // not be the same object.
        assertEquals("A", ((Shop) results.get(1)).name);

        // other parameters have no saved answer: the error goes through
        VolleyError offline = new VolleyError("offline");
        new ShopModel(listener, "?id=2").errorListener().onErrorResponse(offline);
        deliver();
        assertSame(offline, results.get(2));

        // nor other parameters added to the request
        new ShopModel(listener, "").addParam("id", "3").responseListener().onResponse(answer);
        // By now results holds answer, cached answer, offline and answer (for id 3), so the id 4
        // failure lands at index 4.
        new ShopModel(listener, "").addParam("id", "4").errorListener().onErrorResponse(offline);
        deliver();
        assertSame(offline, results.get(4));

        // the text cache keys by URL without its query string
        String key = "http://shop.test/api/shop" + THBaseCacheModel.MD5("?id=1");
        // The key is the URL plus the MD5 of "?id=1"; the appended "?v=2" is dropped as a query
        // string, so the lookup still finds the answer saved for id 1.
        Shop byUrl = new TextFileCacheUtils().getEntityByPath(THApplication.getContext(), key + "?v=2", Shop.class);
        assertEquals("A", byUrl.name);
    }
}
