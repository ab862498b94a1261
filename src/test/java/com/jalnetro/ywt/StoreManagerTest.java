package com.jalnetro.ywt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.jalnetro.plugins.original.utils.EnvConfiguration;
import com.jalnetro.ywt.activity.storeManager.StoreManagerListActivity;
import com.jalnetro.ywt.base.config.HostConfigBase;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {
    private HttpServer server;

    /** A local API: the store page lists one store, every other list is empty. */
    private void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String body = exchange.getRequestURI().getPath().endsWith("store_manage/page")
                    ? "{\"code\":200,\"data\":[{\"storeCount\":1,\"storeContractDTO\":{\"id\":\"c1\",\"storeId\":\"s1\","
                    + "\"storeName\":\"One\",\"lat\":30.27,\"lng\":120.15}}]}"
                    : "{\"code\":200,\"data\":[]}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String host = "http://localhost:" + server.getAddress().getPort() + "/api/";
        EnvConfiguration.getInstance().hostConfig = new HostConfigBase() {
            @Override
            public String BASE_API_HOST() {
                return host;
            }
        };
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void chosenStoreComesBackToTheCall() throws Exception {
        Dart dart = new Dart();
        startServer();
        Dart.Reply reply = dart.call("jalnetro_plugin", "goStoreManagerList", null);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        StoreManagerListActivity screen = Robolectric.buildActivity(StoreManagerListActivity.class, started).setup().get();
        screen.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.27, 120.15), 15));
        for (int tries = 100; screen.aMap.getMapScreenMarkers().isEmpty() && tries > 0; tries--) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(!screen.aMap.getMapScreenMarkers().isEmpty());
        screen.aMap.clickMarker(screen.aMap.getMapScreenMarkers().get(0));
        screen.findViewById(com.jalnetro.plugins.original.R.id.bottomItemView).performClick();
        shadowOf(dart.activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("s1", ((Map<?, ?>) reply.value).get("storeId"));
        assertEquals(1, ((Map<?, ?>) reply.value).get("type"));
    }
}
