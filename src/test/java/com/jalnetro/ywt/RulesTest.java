/*
 * Checks small rules of the app one at a time: the phone-number and null-string helpers,
 * JsonDataCheckUtils' response-code check, keyboard opening, RequestManager's mapping of HTTP
 * answers to success or error, the inAppBrowser busy guard over time, and the token cookie.
 * Request tests go through answerTo, which starts a GET and then idles the main looper with
 * Dart.waitFor until the listener has been called. The token saved in shared preferences is state
 * that several tests depend on: the JSON check clears it, and both the authorization header and
 * the cookie carry it.
 */
package com.jalnetro.ywt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnetro.ywt.activity.browser.BrowserActivity;
import com.jalnetro.ywt.api.bean.BaseJsonResponse;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.utils.JsonDataCheckUtils;
import com.jalnetro.ywt.base.utils.StringUtils;

import gov.anzong.lunzi.util.AnzongSPUtils;

import com.jalnetro.plugins.original.http.RequestManager;
import com.jalnetro.plugins.original.http.RequestResultListener;
import com.jalnetro.plugins.original.http.entity.BaseEntity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void phoneNumberIsTakenFromTelUrls() {
        assertEquals("13800000000", StringUtils.getPhoneNumberFromUrl("TEL://13800000000/"));
        assertEquals("", StringUtils.nullStrToEmpty(null));
    }

    @Test
    public void jsonChecksFollowTheResponseCode() {
        // An activity is needed because a failed login check finishes it.
        BrowserActivity view = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        BaseJsonResponse ok = new BaseJsonResponse();
        ok.code = 0;
        assertTrue(JsonDataCheckUtils.checkJsonDataValid(ok, view));
        // Null and objects that are not responses both count as invalid.
        assertFalse(JsonDataCheckUtils.checkJsonDataValid(null, view));
        assertFalse(JsonDataCheckUtils.checkJsonDataValid("not a response", view));

        // A token is saved first so the check below can show it is cleared.
        AnzongSPUtils.put(view, KeyConstant.savedToken, "t1");
        BaseJsonResponse noLogin = new BaseJsonResponse();
        // Code 5 is invalid, empties the saved token and finishes the activity.
        noLogin.code = 5;
        assertFalse(JsonDataCheckUtils.checkJsonDataValid(noLogin, view));
        assertEquals("", AnzongSPUtils.get(view, KeyConstant.savedToken, ""));
        assertTrue(view.isFinishing());
    }

    @Test
    public void openInputShowsTheKeyboardForTheFocusedField() {
        BrowserActivity screen = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // A focused field is set so openInput has a view to show the keyboard for.
        shadowOf(screen).setCurrentFocus(new android.widget.EditText(screen));
        screen.openInput();
        assertTrue(shadowOf((android.view.inputmethod.InputMethodManager) screen.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    /** Asks a local API for the given path and returns "success" or the error code and message. */
    private String answerTo(HttpServer server, String path) throws Exception {
        return answerTo(server, path, null);
    }

    private String answerTo(HttpServer server, String path, Map<String, Object> params) throws Exception {
        // A one-element array lets the anonymous listener store the outcome, since a captured
        // local must be effectively final.
        String[] outcome = new String[1];
        String url = "http://localhost:" + server.getAddress().getPort() + path;
        RequestManager.getInstance().requestGet(org.robolectric.RuntimeEnvironment.getApplication(), url, BaseEntity.class, params, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                outcome[0] = "success";
            }

            @Override
            public void onRequestError(String code, String message) {
                // An error becomes the code and message joined by a space, e.g. NACK {"code":500}.
                outcome[0] = code + " " + message;
            }
        });
        // waitFor idles the looper up to 100 times at 50 ms, about 5 s, then fails the test if no
        // callback came.
        Dart.waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void requestsSucceedOnlyOnCode200() throws Exception {
        // MainActivity is set up before any request is made.
        new Dart();
        Map<String, String> headers = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The authorization header is stored under the path and the decoded query under path
            // plus "?", so each check reads what the latest request to that path sent.
            headers.put(path, exchange.getRequestHeaders().getFirst("authorization"));
            headers.put(path + "?", exchange.getRequestURI().getQuery());
            String body = path.equals("/ok") ? "{\"code\":200}" : path.equals("/nack") ? "{\"code\":500}"
                    : path.equals("/expired") ? "{\"code\":100006}" : "";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body; only /down gets HTTP 500.
            exchange.sendResponseHeaders(path.equals("/down") ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            AnzongSPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), KeyConstant.savedToken, "t1");
            assertEquals("success", answerTo(server, "/ok"));
            // The saved token t1 is sent as the bare authorization header value.
            assertEquals("t1", headers.get("/ok"));
            Map<String, Object> query = new HashMap<>();
            query.put("name", "A&B=C #1");
            assertEquals("success", answerTo(server, "/ok", query));
            // getQuery decodes the query, so the recorded text is the name and raw value joined by
            // =.
            assertEquals("name=A&B=C #1", headers.get("/ok?"));
            // Body code 500 gives NACK with the raw body, 100006 gives NACK with a fixed message,
            // HTTP 500 gives ErrorOther, and an empty 200 gives ErrorOther with a fixed message.
            assertEquals("NACK {\"code\":500}", answerTo(server, "/nack"));
            assertEquals("NACK 账号异常", answerTo(server, "/expired"));
            assertEquals("ErrorOther response is not Successful", answerTo(server, "/down"));
            assertEquals("ErrorOther 网络异常，请重试", answerTo(server, "/empty"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * instrumentedPackages routes the plugin package's clock reads through Robolectric, so
     * ShadowSystemClock.advanceBy moves the time its guard sees.
     */
    @Test
    @Config(instrumentedPackages = "com.jalnetro.plugins.original")
    public void alreadyActiveClearsAfterTenSeconds() {
        Dart dart = new Dart();
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://localhost/page");
        dart.call("jalnetro_plugin", "inAppBrowser", args);
        // Cleared so the later checks only see screens started by the later calls.
        shadowOf(dart.activity).clearNextStartedActivities();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // At 5 s and again at 12 s after the first call the call is refused with already_active
        // and starts nothing; the call right after that is left unanswered and starts
        // BrowserActivity.
        assertEquals("already_active", dart.call("jalnetro_plugin", "inAppBrowser", args).errorCode);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7));
        assertEquals("already_active", dart.call("jalnetro_plugin", "inAppBrowser", args).errorCode);
        assertEquals(null, shadowOf(dart.activity).getNextStartedActivity());
        assertFalse(dart.call("jalnetro_plugin", "inAppBrowser", args).answered);
        assertEquals(BrowserActivity.class.getName(), shadowOf(dart.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ticketCookieCarriesTheSavedTokenUntilRemoved() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        AnzongSPUtils.put(app, KeyConstant.savedToken, "t1");
        // The host comes from the host configuration currently selected.
        String host = com.jalnetro.plugins.original.utils.EnvConfiguration.getInstance().hostConfig.BASE_API_HOST();
        com.jalnetro.ywt.base.utils.CookieUtils.setTicketCookie(app);
        // The cookie for the API host is set to Authorization followed by the saved token.
        assertEquals("Authorization=t1", com.tencent.smtt.sdk.CookieManager.getInstance().getCookie(host));
        com.jalnetro.ywt.base.utils.CookieUtils.removeSessionCookie(app);
        assertEquals(null, com.tencent.smtt.sdk.CookieManager.getInstance().getCookie(host));
    }
}
