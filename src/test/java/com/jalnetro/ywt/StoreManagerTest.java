/*
 * Drives the store manager screens under Robolectric against a local HTTP server that answers
 * every path with fixed JSON, so lists, markers and filter options come from known data. The
 * server starts once for the class, and before each test the app's host configuration is pointed
 * at it. Tests build the list or sort summary activity, poll with Dart.waitFor for replies that
 * arrive on other threads, and act through views, marker clicks and pop windows. The server keeps
 * the body of the latest store page request in a shared static field, which confirm clears and
 * then awaits, so each filter's effect is read from the query actually sent. A second shared latch
 * lets one test hold the department tree reply back.
 */
package com.jalnetro.ywt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.jalnetro.plugins.original.utils.EnvConfiguration;
import com.jalnetro.ywt.activity.storeManager.StoreManagerListActivity;
import com.jalnetro.ywt.activity.storeManager.StoreManagerSortSummaryActivity;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerAreaData;
import com.jalnetro.ywt.activity.storeManager.popwindow.AreaPopWindow;
import com.jalnetro.ywt.base.config.HostConfigBase;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {
    /**
     * One local API for the class: the URLs are fixed when URLInterface loads. The store page lists
     * an entry without a store contract and then one store, brands and store types list one each,
     * the department tree is one region with one branch of two distributors, the area count is a
     * province with a city and a district, every other list is empty. The last store page request
     * body is kept.
     */
    private static HttpServer server;
    /**
     * Volatile because the handler writes it on a server pool thread while the test thread polls
     * it; null means no page request has come in since the last reset.
     */
    private static volatile String lastPageRequest;
    /** While set, the department tree is held back until it is counted down. */
    private static volatile java.util.concurrent.CountDownLatch treeHeld;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back before each test; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Routes by path suffix, so the /api/ prefix and any segments before the matched ending do
        // not matter.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = "{\"code\":200,\"data\":[]}";
            if (path.endsWith("store_manage/page")) {
                // The body is read only for page requests, so the field holds the JSON query of
                // the latest store page call, including the filter ids the tests look for.
                lastPageRequest = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = "{\"code\":200,\"data\":[{\"storeCount\":1},{\"storeCount\":1,\"storeContractDTO\":{\"id\":\"c1\",\"storeId\":\"s1\","
                        + "\"storeName\":\"One\",\"lat\":30.27,\"lng\":120.15}}]}";
            } else if (path.endsWith("brands")) {
                body = "{\"code\":200,\"data\":[{\"id\":\"b1\",\"name\":\"Brand\"}]}";
            } else if (path.endsWith("store_types")) {
                body = "{\"code\":200,\"data\":[{\"id\":\"t1\",\"name\":\"Shop\"}]}";
            } else if (path.endsWith("department/tree")) {
                try {
                    // Blocks this request's pool thread until the test counts the latch down; an
                    // interrupt skips the wait, and the tree is sent anyway.
                    if (treeHeld != null) treeHeld.await();
                } catch (InterruptedException ignored) {
                }
                body = "{\"code\":200,\"data\":[{\"id\":\"r1\",\"name\":\"East\",\"children\":[{\"id\":\"r2\",\"name\":\"ZJ\","
                        + "\"children\":[{\"id\":\"d1\",\"name\":\"HZ\",\"children\":[]},{\"id\":\"d2\",\"name\":\"NB\",\"children\":[]}]}]}]}";
            } else if (path.endsWith("area_count")) {
                body = "{\"code\":200,\"data\":[{\"id\":\"p1\",\"name\":\"浙江\",\"count\":3,\"children\":[{\"id\":\"c1\","
                        + "\"name\":\"杭州\",\"count\":2,\"children\":[{\"id\":\"a1\",\"name\":\"西湖\",\"count\":1}]}]}]}";
            }
            // The length is counted in bytes, not characters: each Chinese character in the area
            // reply takes three UTF-8 bytes, so a two-character name adds six.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        // The default executor runs handlers on the single thread that start() creates, so a held
        // tree request would stall every other reply; the pool lets page, brand and type replies
        // go through meanwhile.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointTheAppAtTheServer() {
        // The port comes from the one running server, so every test in the class gets the same
        // host.
        String host = "http://localhost:" + server.getAddress().getPort() + "/api/";
        EnvConfiguration.getInstance().hostConfig = new HostConfigBase() {
            @Override
            public String BASE_API_HOST() {
                return host;
            }
        };
    }

    @Test
    public void chosenStoreComesBackToTheCall() throws Exception {
        Dart dart = new Dart();
        // Calls the plugin method goStoreManagerList and keeps its reply; Robolectric records the
        // started intent instead of launching it, so the next lines build the screen from that
        // intent.
        Dart.Reply reply = dart.call("jalnetro_plugin", "goStoreManagerList", null);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        StoreManagerListActivity screen = Robolectric.buildActivity(StoreManagerListActivity.class, started).setup().get();
        // Centres the camera on the store's coordinates from the page reply (30.27, 120.15) at
        // zoom 15; moveCamera fires the camera listeners before it returns.
        screen.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.27, 120.15), 15));
        // Markers appear only after the page reply arrives on another thread, so the test polls
        // instead of checking at once.
        Dart.waitFor(() -> !screen.aMap.getMapScreenMarkers().isEmpty());
        screen.aMap.clickMarker(screen.aMap.getMapScreenMarkers().get(0));
        screen.findViewById(com.jalnetro.plugins.original.R.id.bottomItemView).performClick();
        // Hands the finished screen's result code and intent back to the calling activity, as the
        // system would on return; the reply is read only after this.
        shadowOf(dart.activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("s1", ((Map<?, ?>) reply.value).get("storeId"));
        assertEquals(1, ((Map<?, ?>) reply.value).get("type"));
    }

    @Test
    public void movingTheMapHidesTheWholeStoreCard() throws Exception {
        StoreManagerListActivity screen = Robolectric.buildActivity(StoreManagerListActivity.class).setup().get();
        screen.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.27, 120.15), 15));
        Dart.waitFor(() -> !screen.aMap.getMapScreenMarkers().isEmpty());
        screen.aMap.clickMarker(screen.aMap.getMapScreenMarkers().get(0));
        android.widget.TextView name = screen.findViewById(com.jalnetro.plugins.original.R.id.storeNameTv);
        assertEquals("One", name.getText().toString());
        assertTrue(name.isShown());
        // A move of 0.01 degrees in both latitude and longitude at the same zoom; the card must
        // hide on that move, checked on both its name and address views.
        screen.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.28, 120.16), 15));
        assertFalse(name.isShown());
        assertFalse(screen.findViewById(com.jalnetro.plugins.original.R.id.storeAddressTv).isShown());
    }

    @Test
    public void regionTapBeforeItsListArrivesAsksToTryLater() {
        // Set before the screen is built, so the department tree request waits in the handler
        // while the region header is tapped.
        treeHeld = new java.util.concurrent.CountDownLatch(1);
        try {
            StoreManagerListActivity screen = Robolectric.buildActivity(StoreManagerListActivity.class).setup().get();
            screen.findViewById(com.jalnetro.plugins.original.R.id.regionLineLayout).performClick();
            assertEquals("稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        } finally {
            treeHeld.countDown();
            treeHeld = null;
        }
    }

    /** Opens a filter by its header once its options have loaded, and returns the pop window's view. */
    private static android.view.View openFilter(StoreManagerListActivity screen, int headerId) throws Exception {
        // The popup shown before the click, compared by reference: a different latest popup means
        // the header opened its filter.
        android.widget.PopupWindow before = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dart.waitFor(() -> {
            // Clicks again on each poll, because a tap before the filter's options have loaded
            // opens no popup; the region header shows a toast instead.
            screen.findViewById(headerId).performClick();
            return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Confirms the pop window and returns the store query that it sends. */
    private static String confirm(android.view.View pop) throws Exception {
        // Cleared first, so the wait below sees only the request this confirm sends and not an
        // earlier load.
        lastPageRequest = null;
        pop.findViewById(com.jalnetro.plugins.original.R.id.okBtn).performClick();
        Dart.waitFor(() -> lastPageRequest != null);
        return lastPageRequest;
    }

    private static void pickFirst(android.view.View pop, int listId) {
        android.widget.AbsListView list = pop.findViewById(listId);
        // A grid item is clicked through the view the adapter builds for position 0; other lists
        // get an item click at position 0 with no view and id 0.
        if (list instanceof android.widget.GridView) list.getAdapter().getView(0, null, list).performClick();
        else list.performItemClick(null, 0, 0);
    }

    @Test
    public void eachFilterNarrowsTheStoreQuery() throws Exception {
        StoreManagerListActivity screen = Robolectric.buildActivity(StoreManagerListActivity.class).setup().get();
        int grid = com.jalnetro.plugins.original.R.id.gridView;
        android.view.View brands = openFilter(screen, com.jalnetro.plugins.original.R.id.brandLineLayout);
        pickFirst(brands, grid);
        // Each pick takes the first option of the replies: brand b1 here, then type t1.
        assertTrue(confirm(brands).contains("\"brandIds\":[\"b1\"]"));
        android.view.View types = openFilter(screen, com.jalnetro.plugins.original.R.id.storeTypeLineLayout);
        pickFirst(types, grid);
        assertTrue(confirm(types).contains("\"storeTypeIds\":[\"t1\"]"));
        android.view.View sources = openFilter(screen, com.jalnetro.plugins.original.R.id.storeSourceLineLayout);
        pickFirst(sources, grid);
        assertTrue(confirm(sources).contains("\"signSource\":\"0\""));
        android.view.View regions = openFilter(screen, com.jalnetro.plugins.original.R.id.regionLineLayout);
        // Picking the first entry of the top list, region r1, sends both distributors under its
        // one branch r2, which are d1 and d2.
        pickFirst(regions, com.jalnetro.plugins.original.R.id.listView1);
        String query = confirm(regions);
        // Filters add up: the brand chosen first is still in the query after the region is
        // confirmed.
        assertTrue(query, query.contains("\"distributorIds\":[\"d1\",\"d2\"]") && query.contains("\"brandIds\":[\"b1\"]"));
    }

    @Test
    public void reopenedRegionFilterKeepsTheBranchOrItsTickedDistributors() throws Exception {
        StoreManagerListActivity screen = Robolectric.buildActivity(StoreManagerListActivity.class).setup().get();
        int region = com.jalnetro.plugins.original.R.id.regionLineLayout;
        String all = "\"distributorIds\":[\"d1\",\"d2\"]";
        android.view.View pop = openFilter(screen, region);
        pickFirst(pop, com.jalnetro.plugins.original.R.id.listView1);
        // Choosing the branch r2 in the second list without ticking any distributor still sends
        // both of its distributors.
        pickFirst(pop, com.jalnetro.plugins.original.R.id.listView2);
        assertTrue(confirm(pop).contains(all));
        // Reopened with the branch chosen and no distributor ticked, it still covers the branch.
        pop = openFilter(screen, region);
        assertTrue(confirm(pop).contains(all));
        pickFirst(pop = openFilter(screen, region), com.jalnetro.plugins.original.R.id.listView3);
        assertTrue(confirm(pop).contains("\"distributorIds\":[\"d1\"]"));
        // Reopened with d1 ticked, unticking it leaves no distributor ticked: the branch again.
        pickFirst(pop = openFilter(screen, region), com.jalnetro.plugins.original.R.id.listView3);
        assertTrue(confirm(pop).contains(all));
    }

    @Test
    public void areaPickerKeepsTheCityAfterAnotherProvinceAndAfterReopening() {
        StoreManagerSortSummaryActivity screen = Robolectric.buildActivity(StoreManagerSortSummaryActivity.class).setup().get();
        // Two provinces: p1 with cities c1 (a1, a2) and c3 (a4), and p2 with city c2 (a3).
        java.util.List<StoreManagerAreaData> provinces = new com.google.gson.Gson().fromJson("[{\"id\":\"p1\",\"children\":["
                + "{\"id\":\"c1\",\"children\":[{\"id\":\"a1\"},{\"id\":\"a2\"}]},{\"id\":\"c3\",\"children\":[{\"id\":\"a4\"}]}]},"
                + "{\"id\":\"p2\",\"children\":[{\"id\":\"c2\",\"children\":[{\"id\":\"a3\"}]}]}]",
                new com.google.gson.reflect.TypeToken<java.util.List<StoreManagerAreaData>>() { }.getType());
        AreaPopWindow pop = new AreaPopWindow(screen, provinces);
        pop.setOnCloseListener(closed -> { });
        android.widget.ListView provinceList = pop.getContentView().findViewById(com.jalnetro.plugins.original.R.id.listView1);
        android.widget.ListView cityList = pop.getContentView().findViewById(com.jalnetro.plugins.original.R.id.listView2);
        // Chooses p1 and its first city c1, switches to p2, then goes back to p1 and picks c1
        // again before confirming.
        provinceList.performItemClick(null, 0, 0);
        cityList.performItemClick(null, 0, 0);
        provinceList.performItemClick(null, 1, 0);
        provinceList.performItemClick(null, 0, 0);
        cityList.performItemClick(null, 0, 0);
        pop.getContentView().findViewById(com.jalnetro.plugins.original.R.id.okBtn).performClick();
        // The districts of the chosen city are saved under flutter.area_tree_id as ids each
        // followed by a comma, so c1 gives a1,a2, with p2's a3 left out.
        assertEquals("a1,a2,", gov.anzong.lunzi.util.AnzongSPUtils.get(screen, "flutter.area_tree_id", ""));
        // A fresh popup over the same provinces, confirmed with no pick, must save the same ids,
        // so the earlier choice has to come back rather than an empty one.
        AreaPopWindow reopened = new AreaPopWindow(screen, provinces);
        reopened.setOnCloseListener(closed -> { });
        reopened.getContentView().findViewById(com.jalnetro.plugins.original.R.id.okBtn).performClick();
        assertEquals("a1,a2,", gov.anzong.lunzi.util.AnzongSPUtils.get(screen, "flutter.area_tree_id", ""));
    }

    @Test
    public void sortSummaryShowsTheCountsOfTheFirstProvinceAndCity() throws Exception {
        StoreManagerSortSummaryActivity screen = Robolectric.buildActivity(StoreManagerSortSummaryActivity.class).setup().get();
        android.widget.ListView districts = screen.findViewById(com.jalnetro.plugins.original.R.id.listView3);
        // Waits for the area count reply to fill the district list; that reply has one province
        // (count 3), one city (count 2) and one district (count 1).
        Dart.waitFor(() -> districts.getAdapter() != null);
        android.widget.ListView cities = screen.findViewById(com.jalnetro.plugins.original.R.id.listView2);
        assertEquals(2, ((StoreManagerAreaData) cities.getAdapter().getItem(0)).getCount());
        assertEquals("西湖", ((StoreManagerAreaData) districts.getAdapter().getItem(0)).getName());
    }
}
