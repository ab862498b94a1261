/*
 * Drives the jalnetro_plugin channel through a freshly set-up MainActivity per test and checks
 * what each device-reading job replies. The Place shadow answers every Geocoder lookup from a
 * static list that start empties and placeDeviceAt fills. placeDeviceAt also feeds a GPS fix to
 * the shadow LocationManager, so tests that expect an address grant location permissions and place
 * the device first. Jobs that open another screen are finished by hand: the test takes the started
 * intent, builds or fills that screen's result and hands it back with receiveResult, because the
 * reply is only given then. Downloads use a local HttpServer and Dart.waitFor, since their outcome
 * arrives from another thread.
 */
package com.jalnetro.ywt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.ServiceSettings;
import com.jalnetro.plugins.original.JalnetroPlugin;
import com.jalnetro.plugins.original.method.AmapLocationMethod;
import com.jalnetro.plugins.original.utils.EnvConfiguration;
import com.jalnetro.ywt.base.config.HostConfigDebug;
import com.jalnetro.ywt.base.config.HostConfigRelease;
import com.jalnetro.ywt.base.config.HostConfigStaging;
import com.jalnetro.ywt.base.config.ThirdPartyAppIdConfigBase;
import com.jalnetro.ywt.base.config.ThirdPartyAppIdConfigDebug;
import com.jalnetro.ywt.base.config.ThirdPartyAppIdConfigRelease;
import com.jalnetro.ywt.base.config.ThirdPartyAppIdConfigStaging;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.jalnetro.ywt.activity.address.map.SelectAddressViaAmapActivity;
import com.jalnetro.ywt.activity.feedback.FeedbackActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The plug-in jobs that read the device: location, files, map apps, the camera and OCR, the address picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobsTest.Place.class)
public class JobsTest {
    /**
     * Rebuilt before each test, so every test starts with a new activity and engine.
     */
    private Dart dart;

    /** The device's geocoder: every point lies at the address the test gives. */
    @Implements(Geocoder.class)
    public static class Place {
        /**
         * Static because Robolectric creates the shadow instances itself; start resets it so an
         * address set by one test is not seen by the next.
         */
        static List<Address> addresses = Collections.emptyList();

        /**
         * Ignores the coordinates and maxResults: any point resolves to the same list, which may
         * be empty.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Before
    public void start() {
        // Reset before the activity is built, so nothing found during setup comes from an earlier
        // test.
        Place.addresses = Collections.emptyList();
        dart = new Dart();
    }

    private void grant(String... permissions) {
        shadowOf(dart.activity.getApplication()).grantPermissions(permissions);
    }

    /** The device knows where it is, and the geocoder knows the place's address. */
    private void placeDeviceAt(double lat, double lng) {
        // The fix is fed through the activity's LocationManager.
        LocationManager manager = (LocationManager) dart.activity.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time, so the fix is current.
        fix.setTime(System.currentTimeMillis());
        // GPS is enabled first so the simulated fix comes from an active provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setPostalCode("330106");
        address.setAddressLine(0, "浙江省杭州市西湖区文三路1号");
        address.setLatitude(lat);
        address.setLongitude(lng);
        // Same coordinates as the fix; getLocation reads city and adCode from this entry, e.g. the
        // postal code 330106 comes back as adCode.
        Place.addresses = Collections.singletonList(address);
    }

    @Test
    public void getLocationAnswersNullWithoutAFixAndTheAddressWithOne() {
        // Before permissions are granted the job answers with the error code "Permission denied"
        // instead of a location.
        assertEquals("Permission denied", dart.call("jalnetro_plugin", "getLocation", null).errorCode);
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // With permission but no fix, the reply is a success whose value is null, not an error.
        Dart.Reply none = dart.call("jalnetro_plugin", "getLocation", null);
        assertTrue(none.answered);
        assertNull(none.value);
        // Once placed at 30.27, 120.15, latitude comes back equal within 1e-9, and city comes from
        // the geocoder's locality.
        placeDeviceAt(30.27, 120.15);
        Map<?, ?> found = (Map<?, ?>) dart.call("jalnetro_plugin", "getLocation", null).value;
        assertEquals(30.27, (Double) found.get("latitude"), 1e-9);
        assertEquals("杭州市", found.get("city"));
        assertEquals("330106", found.get("adCode"));
        // Built directly and destroyed before starting, to check that a destroyed instance can be
        // started again and still reports the fix through the callback.
        AmapLocationMethod restarted = new AmapLocationMethod(dart.activity);
        restarted.destroyLocation();
        List<Map<String, Object>> fixes = new java.util.ArrayList<>();
        restarted.startLocation(fixes::add);
        // The callback runs only once the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("杭州市", fixes.get(0).get("city"));
    }

    @Test
    public void downloadFileSavesTheFileFromTheServerAndNothingOnAMiss() throws Exception {
        // Port 0 lets the system pick a free port, read back later with getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/files/", exchange -> {
            // Only paths ending in report.txt get a 200 with a body; any other path under /files/
            // gets a 404.
            boolean found = exchange.getRequestURI().getPath().endsWith("report.txt");
            byte[] bytes = (found ? "report" : "not found").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Map<String, Object> args = new HashMap<>();
            args.put("fileUrl", "http://localhost:" + server.getAddress().getPort() + "/files/report.txt");
            // The job answers true at once, before the file is written on another thread, so the
            // test waits for the toast before reading the file.
            assertEquals(true, dart.call("jalnetro_plugin", "downloadFile", args).value);
            File saved = new File(dart.activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "report.txt");
            Dart.waitFor(() -> "下载成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            // The saved file holds exactly the bytes the server sent.
            assertEquals("report", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
            args.put("fileUrl", "http://localhost:" + server.getAddress().getPort() + "/files/missing.txt");
            // The reply to the miss is not checked; only the other toast and the missing file are.
            dart.call("jalnetro_plugin", "downloadFile", args);
            Dart.waitFor(() -> "下载失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertFalse(new File(saved.getParentFile(), "missing.txt").exists());
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void goMapNaviOpensAnInstalledMapAppOnlyForAPlace() {
        // Makes the shadow PackageManager report this map app package as installed.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(dart.activity.getPackageManager()).installPackage(amap);
        Map<String, Object> args = new HashMap<>();
        args.put("address", "门店");
        args.put("lat", 0.5);
        args.put("lng", 120.15);
        // With lat 0.5 the reply is still true but no intent is started, so a true reply alone
        // does not show that navigation opened.
        assertEquals(true, dart.call("jalnetro_plugin", "goMapNavi", args).value);
        assertNull(shadowOf(dart.activity).getNextStartedActivity());
        args.put("lat", 30.27);
        assertEquals(true, dart.call("jalnetro_plugin", "goMapNavi", args).value);
        // With lat 30.27 the intent is aimed at the installed package and its data URI carries
        // dlat=30.27.
        Intent navi = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString().contains("dlat=30.27"));
    }

    /** Sends the call, "takes" the photo by writing the given lines to the camera's file, and returns the reply. */
    private Dart.Reply photograph(String method, String contentType, String lines) throws Exception {
        // The reply stays unanswered here; it is filled in when the camera result is passed back.
        Dart.Reply reply = dart.call("jalnetro_plugin", method, null);
        // The camera intent's outputFilePath extra names the file the job reads after the result,
        // so the written lines are what it parses.
        Intent camera = shadowOf(dart.activity).getNextStartedActivity();
        Files.write(new File(camera.getStringExtra("outputFilePath")).toPath(), lines.getBytes(StandardCharsets.UTF_8));
        // contentType in the result intent tells the job which side or kind of document was shot.
        shadowOf(dart.activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", contentType));
        return reply;
    }

    @Test
    public void idCardPhotosAreReadBySide() throws Exception {
        grant(Manifest.permission.CAMERA);
        // Front side: key=value lines map to fields, and a field with no line, such as address,
        // comes back as "" rather than missing.
        Map<?, ?> front = (Map<?, ?>) photograph("autoOrcIdCardFront", "IDCardFront", "name=Li Lei\nidNumber=110101199001011234").value;
        assertEquals("Li Lei", front.get("name"));
        assertEquals("", front.get("address"));
        // Back side: expiryDate is returned as disvalidTime, and front-side keys are absent
        // altogether.
        Map<?, ?> back = (Map<?, ?>) photograph("autoOrcIdCardBack", "IDCardBack", "signDate=20200101\nexpiryDate=20400101").value;
        assertEquals("20400101", back.get("disvalidTime"));
        assertFalse(back.containsKey("name"));
        // An empty file gives "Error result"; a front request answered with contentType general,
        // or a cancelled camera, gives "Empty result".
        assertEquals("Error result", photograph("autoOrcIdCardFront", "IDCardFront", "").errorCode);
        assertEquals("Empty result", photograph("autoOrcIdCardFront", "general", "name=Li").errorCode);
        Dart.Reply cancelled = dart.call("jalnetro_plugin", "autoOrcIdCardBack", null);
        shadowOf(dart.activity).receiveResult(shadowOf(dart.activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Empty result", cancelled.errorCode);
    }

    @Test
    public void businessLicencePrefersTheCreditCode() throws Exception {
        // Camera and storage are both granted for this job.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String owner = "法人=Wang\n单位名称=Shop\n";
        // With both ID lines present, X1 from the credit-code line is returned rather than Y1.
        Map<?, ?> both = (Map<?, ?>) photograph("orcBusinessLicense", "general", owner + "社会信用代码=X1\n证件编号=Y1").value;
        assertEquals("X1", both.get("businessLincenseID"));
        assertEquals("Shop", both.get("businessLincenseCompany"));
        // An empty credit-code line falls back to Y1 from the second ID line.
        Map<?, ?> old = (Map<?, ?>) photograph("orcBusinessLicense", "general", owner + "社会信用代码=\n证件编号=Y1").value;
        assertEquals("Y1", old.get("businessLincenseID"));
        // With only the code line, the ID is still set and the owner key is absent rather than
        // empty.
        Map<?, ?> codeOnly = (Map<?, ?>) photograph("orcBusinessLicense", "general", "社会信用代码=X2").value;
        assertEquals("X2", codeOnly.get("businessLincenseID"));
        assertFalse(codeOnly.containsKey("businessLincenseBoss"));
        // Owner lines with no ID line at all give "Error result".
        assertEquals("Error result", photograph("orcBusinessLicense", "general", owner).errorCode);
    }

    /** Opens the address picker, lets the device find itself at a known place, moves the map there and saves. */
    private Map<?, ?> pickOnMap(Map<String, Object> args) {
        // The reply is given only after the picker's result is handed back at the end.
        Dart.Reply reply = dart.call("jalnetro_plugin", "selectStoreAddress", args);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        // Built from the started intent so the picker reads the args the call passed.
        SelectAddressViaAmapActivity screen = Robolectric.buildActivity(SelectAddressViaAmapActivity.class, started).setup().get();
        // The picker finishes starting before any fix exists; the fix arrives only afterwards.
        ShadowLooper.idleMainLooper();
        placeDeviceAt(30.27, 120.15);
        ((com.amap.api.maps.MapView) screen.findViewById(com.jalnetro.plugins.original.R.id.aMapView)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.27, 120.15), 16));
        // Lets the camera move and the geocoder lookup for the new centre run before saving.
        ShadowLooper.idleMainLooper();
        // Saving shows a confirmation dialog, and its positive button sets the picker's result.
        screen.findViewById(com.jalnetro.plugins.original.R.id.savebtn).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Hands the picker's result code and intent back to MainActivity, which answers the
        // pending call.
        shadowOf(dart.activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return (Map<?, ?>) reply.value;
    }

    @Test
    public void selectStoreAddressReturnsThePlacePickedOnTheMap() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // With no place given and no fix when the picker opens, moving the map still picks one.
        assertEquals("文三路1号", pickOnMap(new HashMap<>()).get("detailAddress"));
        // A start point of 30.0, 120.0 is given, yet latitude comes back as 30.27, the map's final
        // centre; areaName joins admin area, locality and sub-locality, and detailAddress is the
        // address line after that prefix.
        Map<String, Object> args = new HashMap<>();
        args.put("latitude", 30.0);
        args.put("longitude", 120.0);
        Map<?, ?> picked = pickOnMap(args);
        assertEquals("浙江省杭州市西湖区", picked.get("areaName"));
        assertEquals("文三路1号", picked.get("detailAddress"));
        assertEquals(30.27, (Double) picked.get("latitude"), 1e-9);
    }

    @Test
    public void feedbackAnswersTrueWhenItsScreenCloses() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://localhost/feedback");
        // The reply stays unanswered until the feedback screen's result is handed back.
        Dart.Reply reply = dart.call("jalnetro_plugin", "feedback", args);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        // Closing with back is enough for the reply to be true.
        screen.onBackPressed();
        shadowOf(dart.activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(true, reply.value);
    }

    @Test
    public void initUrlConfigPicksTheEnvironmentByModeAndInitPreparesUmengWithIt() throws Exception {
        EnvConfiguration env = EnvConfiguration.getInstance();
        // Mode 0 selects the debug host and id configs, mode 2 the release ones with isDebug
        // false, and mode 1 the staging ones with isDebug true.
        assertEquals(true, dart.call("jalnetro_plugin", "initUrlConfig", 0).value);
        assertTrue(env.hostConfig instanceof HostConfigDebug && EnvConfiguration.mThirdPartyAppIdConfigBase instanceof ThirdPartyAppIdConfigDebug);
        dart.call("jalnetro_plugin", "initUrlConfig", 2);
        assertTrue(env.hostConfig instanceof HostConfigRelease && EnvConfiguration.mThirdPartyAppIdConfigBase instanceof ThirdPartyAppIdConfigRelease);
        assertFalse(env.isDebug());
        // Cleared before mode 1, so the non-null check afterwards shows that initUrlConfig sets
        // apiService again.
        env.apiService = null;
        dart.call("jalnetro_plugin", "initUrlConfig", 1);
        assertTrue(env.hostConfig instanceof HostConfigStaging && EnvConfiguration.mThirdPartyAppIdConfigBase instanceof ThirdPartyAppIdConfigStaging);
        assertTrue(env.isDebug() && env.apiService != null);
        // UMConfigure's private static appKey is cleared by reflection, so the check after init
        // shows init set it from the staging ids.
        Dart.kept(UMConfigure.class, "appKey").set(null, null);
        assertEquals(true, dart.call("jalnetro_plugin", "init", 1).value);
        assertEquals(EnvConfiguration.mThirdPartyAppIdConfigBase.umengAppKey(), Dart.kept(UMConfigure.class, "appKey").get(null));
    }

    @Test
    public void initSdkHandsEachSdkItsKeysAndSettings() throws Exception {
        // Each recorded value is reset first, so every assertion below shows initSDK set it.
        Dart.kept(UMConfigure.class, "appKey").set(null, null);
        Dart.kept(ServiceSettings.class, "privacyAgreed").set(null, false);
        JalnetroPlugin.predictor = null;
        assertEquals(true, dart.call("jalnetro_plugin", "initSDK", null).value);
        ThirdPartyAppIdConfigBase ids = EnvConfiguration.mThirdPartyAppIdConfigBase;
        assertEquals(ids.umengAppKey(), Dart.kept(UMConfigure.class, "appKey").get(null));
        assertEquals(ids.wechatAppId(), Dart.kept(PlatformConfig.class, "weixinId").get(null));
        assertEquals(ids.wechatAppKey(), Dart.kept(PlatformConfig.class, "weixinKey").get(null));
        // The file provider authority is the application id followed by .umeng.fileprovider.
        assertEquals("com.jalnetro.ywt.umeng.fileprovider", PlatformConfig.fileProvider);
        assertEquals(true, Dart.kept(ServiceSettings.class, "privacyShown").get(null));
        assertEquals(true, Dart.kept(ServiceSettings.class, "privacyAgreed").get(null));
        assertTrue(JalnetroPlugin.predictor != null);
    }

    @Test
    public void disposeStopsTheLocationUnderWay() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        placeDeviceAt(30.27, 120.15);
        // Sent without letting the main looper run, so the fix has not been reported yet.
        Dart.Reply location = new Dart.Reply();
        // Sent straight through the messenger without idling the main looper, so the fix is not
        // reported before dispose.
        dart.activity.getFlutterEngine().getBinaryMessenger().send("jalnetro_plugin", new io.flutter.plugin.common.MethodCall("getLocation", null), location);
        // dart.call idles the looper, so dispose has answered true before the check.
        assertEquals(true, dart.call("jalnetro_plugin", "dispose", null).value);
        // One more idle gives any pending fix a chance to arrive; the location reply stays
        // unanswered, showing dispose stopped it.
        ShadowLooper.idleMainLooper();
        assertFalse(location.answered);
    }
}
