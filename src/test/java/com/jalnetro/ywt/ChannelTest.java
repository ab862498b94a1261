/*
 * Robolectric tests that send method calls to the app's plug-ins through the dart helper and check
 * each reply's value, its error code or whether it was answered at all. Calls that open a screen
 * are followed through: the test takes the started Intent, builds that activity with Robolectric,
 * acts on it and hands its result back to the calling activity with receiveResult. After that, the
 * pending reply holds the answer. Share tests register a WeChat package first so the share Intents
 * have somewhere to go.
 */
package com.jalnetro.ywt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnetro.ywt.activity.browser.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private Dart dart;

    @Before
    public void start() {
        // A new helper for each test keeps one test's started activities and pending replies out
        // of the next test.
        dart = new Dart();
    }

    @Test
    public void qiyuMethodsAnswerTrue() {
        Map<String, Object> user = new HashMap<>();
        user.put("uid", "u1");
        user.put("name", "Li");
        user.put("phone", "13800000000");
        // Each of the four chat-plug-in methods answers true, whether it gets a user map, an empty
        // map or no arguments.
        assertEquals(true, dart.call("qiyu_plugin", "login", user).value);
        assertEquals(true, dart.call("qiyu_plugin", "startChat", new HashMap<>()).value);
        assertEquals(true, dart.call("qiyu_plugin", "logout", null).value);
        assertEquals(true, dart.call("qiyu_plugin", "cleanCache", null).value);
    }

    @Test
    public void cacheSizeAndClean() throws Exception {
        java.io.File f = new java.io.File(dart.activity.getCacheDir(), "x.bin");
        // 1536 bytes is 1536 / 1024 = 1.5 KB, which is formatted with two decimals as 1.50KB.
        java.nio.file.Files.write(f.toPath(), new byte[1536]);
        assertEquals("1.50KB", dart.call("jalnetro_plugin", "getCacheSize", null).value);
        assertEquals(true, dart.call("jalnetro_plugin", "cleanCache", null).value);
        // Cleaning the cache deletes the file written above.
        assertFalse(f.exists());
    }

    @Test
    public void unknownMethodIsAnError() {
        // A method name that no handler knows gets the error code "Method unknown".
        assertEquals("Method unknown", dart.call("jalnetro_plugin", "noSuchMethod", null).errorCode);
        // An empty name ends at the plug-in's fixed "EmptyMethod" key, where no caller waits.
        assertFalse(dart.call("jalnetro_plugin", "", null).answered);
        // Asking again after the empty name shows that the channel still routes and answers calls
        // normally.
        assertEquals("Method unknown", dart.call("jalnetro_plugin", "noSuchMethod", null).errorCode);
    }

    @Test
    public void inAppBrowserIsAlreadyActiveUntilItReturnsTheTicket() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://localhost/page");
        // This reply stays open while the browser runs and is answered only when the browser
        // returns.
        Dart.Reply reply = dart.call("jalnetro_plugin", "inAppBrowser", args);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // A second call while the first browser is open fails at once with already_active.
        assertEquals("already_active", dart.call("jalnetro_plugin", "inAppBrowser", args).errorCode);
        assertFalse(reply.answered);
        // The page reports a changed password through its JavaScript bridge.
        BrowserActivity screen = org.robolectric.Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        // The page view wraps an android.webkit.WebView, reached through getView(); the shadow of
        // that inner view keeps the interface registered under the name "android".
        com.tencent.smtt.sdk.WebView page = screen.findViewById(com.jalnetro.plugins.original.R.id.webView);
        ((com.jalnetro.ywt.activity.browser.interfaces.WebViewJavaScriptInterface) shadowOf((android.webkit.WebView) page.getView())
                .getJavascriptInterface("android")).onChangePasswordSuccess("t2");
        // Passing the browser's result code and Intent back to the caller completes the first
        // reply with the ticket the page reported.
        shadowOf(dart.activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("t2", ((Map<?, ?>) reply.value).get("ticket"));
    }

    @Test
    public void inAppBrowserWithNoToolbarShowsNoBar() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://localhost/page");
        // With noToolbar set to true, the back button and the title are hidden but the page stays
        // visible.
        args.put("noToolbar", true);
        dart.call("jalnetro_plugin", "inAppBrowser", args);
        BrowserActivity screen = org.robolectric.Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(dart.activity).getNextStartedActivity()).setup().get();
        assertFalse(screen.findViewById(com.jalnetro.plugins.original.R.id.back_btn).isShown());
        assertFalse(screen.findViewById(com.jalnetro.plugins.original.R.id.toolbar_title).isShown());
        assertTrue(screen.findViewById(com.jalnetro.plugins.original.R.id.webView).isShown());
    }

    @Test
    public void browserSendsTheTokenOnlyToTheApiHostAndLetsTheUserPlaceCalls() {
        // Saves t1 under the key that UserUtils.getAccessToken reads.
        gov.anzong.lunzi.util.AnzongSPUtils.put(dart.activity, com.jalnetro.ywt.base.constant.KeyConstant.savedToken, "t1");
        // CALL_PHONE is granted so that the tel: step below runs with the phone permission already
        // held.
        shadowOf(dart.activity.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://localhost/page");
        dart.call("jalnetro_plugin", "inAppBrowser", args);
        BrowserActivity screen = org.robolectric.Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(dart.activity).getNextStartedActivity()).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                screen.findViewById(com.jalnetro.plugins.original.R.id.webView)).getView();
        // A page outside the API host is loaded without an Authorization header.
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("Authorization"));
        screen.loadUrl(com.jalnetro.plugins.original.utils.EnvConfiguration.getInstance().hostConfig.BASE_API_HOST() + "page");
        // Under the API host, the header carries the saved token exactly as stored, t1, with no
        // prefix.
        assertEquals("t1", shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));
        // The page's client takes over tel: links, returning true, and opens a dial Intent instead
        // of loading them.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void scanBrCodeReturnsTheScannedCode() {
        shadowOf(dart.activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Map<String, Object> args = new HashMap<>();
        args.put("title", "scan");
        Dart.Reply reply = dart.call("jalnetro_plugin", "scanBrCode", args);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        com.jalnetro.ywt.activity.scan.brcode.ScanBrCodeActivity screen = org.robolectric.Robolectric
                .buildActivity(com.jalnetro.ywt.activity.scan.brcode.ScanBrCodeActivity.class, started).setup().get();
        // Feeding a code to the scanner view, as if the camera had decoded it, makes the screen
        // finish with that code.
        screen.getZBarView().onPreviewCode("6901234567892");
        shadowOf(dart.activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("6901234567892", reply.value);
    }

    @Test
    public void scanIdCardReturnsWhatOcrRead() throws Exception {
        shadowOf(dart.activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Map<String, Object> args = new HashMap<>();
        // Setting isFront to true starts the scanner for the front side.
        args.put("isFront", true);
        Dart.Reply reply = dart.call("jalnetro_plugin", "scanIdCard", args);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.jalnetro.ywt.activity.scan.idcard.IdCardScannerActivity> c =
                org.robolectric.Robolectric.buildActivity(com.jalnetro.ywt.activity.scan.idcard.IdCardScannerActivity.class, started).setup();
        // Uses the same folder and name as IdCardScannerActivity.imageFile(), the path the camera
        // is told to fill.
        java.io.File photo = new java.io.File(c.get().getCacheDir(), "id_card_scan.jpg");
        // The file holds the name and number that the assertions below expect the OCR step to
        // return.
        java.nio.file.Files.write(photo.toPath(), "name=Li Lei\nidNumber=110101199001011234\n".getBytes("UTF-8"));
        // The next Intent the scanner started is the camera screen it opened in afterCreate.
        Intent camera = shadowOf(c.get()).getNextStartedActivity();
        // An OK camera result sends the saved file to OCR, and OCR's success handler finishes the
        // scanner with "idResult".
        shadowOf(c.get()).receiveResult(camera, android.app.Activity.RESULT_OK, camera);
        shadowOf(dart.activity).receiveResult(started, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        // name and idCardNumber are the keys used by the scanner's put() calls.
        assertEquals("Li Lei", ((Map<?, ?>) reply.value).get("name"));
        assertEquals("110101199001011234", ((Map<?, ?>) reply.value).get("idCardNumber"));
    }

    @Test
    public void goSignScopeMarksBothPlacesAndRingsTheStore() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("currentLat", 30.27);
        args.put("currentLng", 120.15);
        args.put("storeLat", 30.28);
        args.put("storeLng", 120.16);
        args.put("circleRadius", 500.0);
        // goSignScope answers true at once; the map screen is then built from the Intent it
        // started.
        assertEquals(true, dart.call("jalnetro_plugin", "goSignScope", args).value);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) org.robolectric.Robolectric
                .buildActivity(com.jalnetro.ywt.activity.address.map.SignScopeActivity.class, started).setup().get()
                .findViewById(com.jalnetro.plugins.original.R.id.aMapView)).getMap();
        java.util.List<com.amap.api.maps.model.Marker> markers = map.getMapScreenMarkers();
        // Marker 0 sits on the current position and marker 1 sits on the store.
        assertEquals(120.15, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(30.28, markers.get(1).getPosition().latitude, 1e-9);
        // The camera is centred on the store, at longitude 120.16.
        assertEquals(120.16, map.getCameraPosition().target.longitude, 1e-9);
        // The map keeps its circles as the map would draw them.
        com.amap.api.maps.model.CircleOptions ring = ((java.util.List<com.amap.api.maps.model.CircleOptions>)
                Dart.kept(com.amap.api.maps.AMap.class, "circles").get(map)).get(0);
        // The single circle has the requested radius of 500 and is centred on the store.
        assertEquals(500.0, ring.radius, 1e-9);
        assertEquals(30.28, ring.center.latitude, 1e-9);
    }

    @Test
    public void sharesAnswerWithAnOutcomeMap() {
        Map<String, Object> args = new HashMap<>();
        // Platform 99 gets an outcome map with isError set to true, rather than a channel error.
        args.put("platform", 99);
        args.put("shareType", 0);
        assertEquals(true, ((Map<?, ?>) dart.call("jalnetro_plugin", "doShare", args).value).get("isError"));
        args.put("platform", 0);
        args.put("content", "hello");
        Map<?, ?> noWechat = (Map<?, ?>) dart.call("jalnetro_plugin", "doShare", args).value;
        // Platform 0 also reports isError, because no WeChat package is registered in this test.
        assertEquals(true, noWechat.get("isError"));
    }

    /** WeChat is installed and takes shared content. */
    private void installWechat() {
        // Registers an activity in the com.tencent.mm package with an ACTION_SEND filter in the
        // default category, so share Intents for that package can resolve to it.
        android.content.ComponentName share = new android.content.ComponentName("com.tencent.mm", "com.tencent.mm.Share");
        shadowOf(dart.activity.getPackageManager()).addActivityIfNotPresent(share);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(dart.activity.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    /** Sends a share call that must succeed and returns the Intent WeChat got. */
    private Intent shareToWechat(String method, Map<String, Object> args) {
        Map<?, ?> outcome = (Map<?, ?>) dart.call("jalnetro_plugin", method, args).value;
        // A successful share has both isError and isCancel set to false in the outcome map.
        assertEquals(false, outcome.get("isError"));
        assertEquals(false, outcome.get("isCancel"));
        Intent sent = shadowOf(dart.activity).getNextStartedActivity();
        // The share Intent must be addressed to the WeChat package.
        assertEquals("com.tencent.mm", sent.getPackage());
        return sent;
    }

    @Test
    public void doShareHandsALinkOrImagesToWechat() {
        installWechat();
        Map<String, Object> link = new HashMap<>();
        link.put("platform", 1);
        link.put("shareType", 2);
        link.put("title", "Shop");
        link.put("content", "New stores");
        link.put("shareUrl", "http://localhost/shop");
        link.put("photoUrl", "http://localhost/thumb.png");
        Intent sent = shareToWechat("doShare", link);
        // Platform 1 with shareType 2 goes out as a web link to WEIXIN_CIRCLE, carrying the URL,
        // title, description and the thumbnail's URL.
        assertEquals("WEIXIN_CIRCLE", sent.getStringExtra("platform"));
        assertEquals("UMWeb", sent.getStringExtra("media"));
        assertEquals("http://localhost/shop", sent.getStringExtra("url"));
        assertEquals("Shop", sent.getStringExtra("title"));
        assertEquals("New stores", sent.getStringExtra("description"));
        assertEquals("http://localhost/thumb.png", String.valueOf(sent.getParcelableExtra("thumb")));
        Map<String, Object> photos = new HashMap<>();
        photos.put("platform", 0);
        photos.put("shareType", 4);
        photos.put("photoUrls", java.util.Arrays.asList("http://localhost/1.png", "http://localhost/2.png", "http://localhost/3.png"));
        // Platform 0 with shareType 4 sends the photo URLs as an image list, in the order given.
        assertEquals("[http://localhost/1.png, http://localhost/2.png, http://localhost/3.png]",
                String.valueOf(shareToWechat("doShare", photos).getParcelableArrayListExtra("images")));
    }

    @Test
    public void doMiniAppShareHandsTheCardWithItsLocalThumbToWechat() throws Exception {
        installWechat();
        dart.call("jalnetro_plugin", "initSDK", null);
        java.io.File thumb = new java.io.File(dart.activity.getCacheDir(), "card.png");
        // A one-byte file holding the value 7, so the shared thumbnail can be matched to it below.
        java.nio.file.Files.write(thumb.toPath(), new byte[]{7});
        Map<String, Object> card = new HashMap<>();
        card.put("oldUrl", "http://localhost/old");
        card.put("title", "Store");
        card.put("desc", "Sign up");
        card.put("path", "pages/store?id=1");
        card.put("miniAppOriginalId", "gh_1");
        card.put("photo", thumb.getPath());
        card.put("isPreview", true);
        Intent sent = shareToWechat("doMiniAppShare", card);
        assertEquals("UMMin", sent.getStringExtra("media"));
        assertEquals("http://localhost/old", sent.getStringExtra("url"));
        assertEquals("Store", sent.getStringExtra("title"));
        assertEquals("Sign up", sent.getStringExtra("description"));
        assertEquals("pages/store?id=1", sent.getStringExtra("path"));
        assertEquals("gh_1", sent.getStringExtra("userName"));
        // Setting isPreview to true arrives as the preview extra.
        assertTrue(sent.getBooleanExtra("preview", false));
        android.net.Uri uri = sent.getParcelableExtra("thumb");
        // The local thumbnail is shared as a content URI under the app's file-provider authority,
        // not as a file path.
        assertEquals("com.jalnetro.ywt.umeng.fileprovider", uri.getAuthority());
        // Reading the URI returns the byte written above, which proves it points at that file.
        assertEquals(7, dart.activity.getContentResolver().openInputStream(uri).read());
    }

    @Test
    public void doWechatMemoryEditShareHandsThePhotoToWechat() {
        installWechat();
        Map<String, Object> photo = new HashMap<>();
        photo.put("photo", "http://localhost/memory.png");
        // A single photo URL becomes an image list with one entry.
        assertEquals("[http://localhost/memory.png]",
                String.valueOf(shareToWechat("doWechatMemoryEditShare", photo).getParcelableArrayListExtra("images")));
    }

    @Test
    public void flashButtonSwitchesTheTorchAndItsIcon() {
        android.hardware.camera2.CameraManager cameras = dart.activity.getSystemService(android.hardware.camera2.CameraManager.class);
        // Adds a camera with id 0 so the torch has a device to switch.
        shadowOf(cameras).addCamera("0", org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics());
        android.widget.ImageButton flash = org.robolectric.Robolectric
                .buildActivity(com.jalnetro.ywt.activity.scan.brcode.ScanBrCodeActivity.class).setup().get()
                .findViewById(com.jalnetro.plugins.original.R.id.flash_btn);
        flash.performClick();
        // The first click turns the torch on and swaps the icon to flash_on; the second click
        // reverses both.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(com.jalnetro.plugins.original.R.drawable.flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(com.jalnetro.plugins.original.R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wechatOauthFailsWithoutWechat() {
        // No WeChat package is registered here, so the install check answers false and OAuth fails
        // with the error code onError.
        assertEquals(false, dart.call("jalnetro_plugin", "isWXInstalled", null).value);
        assertEquals("onError", dart.call("jalnetro_plugin", "wechatOauth", null).errorCode);
    }
}
