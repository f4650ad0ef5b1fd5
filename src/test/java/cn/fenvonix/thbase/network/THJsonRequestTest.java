/*
 * Feeds raw bodies to THJsonRequest.parseNetworkResponse and checks three outcomes. JSON decodes
 * into the entity. An HTML page becomes a NetworkError. JSON whose field has the wrong shape
 * becomes a JsonSyntaxError.
 */
package cn.fenvonix.thbase.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.fenvonix.thbase.model.entity.THBaseEntity;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** THJsonRequest turns a response body into the entity, or into the error the callers tell apart. */
@RunWith(RobolectricTestRunner.class)
public class THJsonRequestTest {

    /**
     * The listeners are empty because parseNetworkResponse is called directly and nothing is
     * delivered; the NetworkResponse is built from bytes alone, so it carries no content-type
     * header and no charset.
     */
    private static Response<THBaseEntity> parse(String body) {
        THJsonRequest<THBaseEntity> request = new THJsonRequest<>("http://shop.test/a", THBaseEntity.class, r -> { }, e -> { });
        return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void bodyWithoutCharsetIsReadAsUtf8AndHtmlOrBadJsonAreErrors() {
        // The non-ASCII message comes back intact only if the bytes are decoded as UTF-8, the
        // charset they were encoded with.
        Response<THBaseEntity> ok = parse("{\"message\":\"已核销\"}");
        assertTrue(ok.isSuccess());
        assertEquals("已核销", ok.result.getMessage());

        assertTrue(parse("<html><body>502</body></html>").error instanceof NetworkError);
        assertTrue(parse("{\"message\":[1,2]}").error instanceof JsonSyntaxError);
    }
}
