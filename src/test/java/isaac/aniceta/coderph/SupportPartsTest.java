/*
 * Robolectric tests of the app's helper classes: settings fallbacks, server choice, graph sampling
 * and its shutdown, the object pool, response headers, result receiver parceling, audio attributes
 * equality, and small view listeners. The settings and server tests write through
 * MainApplication.securePrefs and read back through MainApplication.appConfig. The graph tests
 * reach the graph through Screens.login(), so it is the one the real main screen created. The
 * pool, header, parcel and audio tests build their objects directly, without a screen.
 */
package isaac.aniceta.coderph;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.os.Binder;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.rjconnectvpn.best.R;

import isaac.aniceta.coderph.util.ActionModeHost;
import isaac.aniceta.coderph.util.AudioAttributesWrapper;
import isaac.aniceta.coderph.util.GraphSampleTask;
import isaac.aniceta.coderph.util.Header;
import isaac.aniceta.coderph.util.HomeNavClickListener;
import isaac.aniceta.coderph.util.ObjectPool;
import isaac.aniceta.coderph.util.ResponseData;
import isaac.aniceta.coderph.util.ResultReceiverBinder;
import isaac.aniceta.coderph.util.ResultReceiverParcel;
import isaac.aniceta.coderph.util.ScrollVisibilityListener;
import isaac.aniceta.coderph.util.ShowAnimatorListener;
import isaac.aniceta.coderph.util.StatefulBaseHandler;
import isaac.aniceta.coderph.util.ThemeContextWrapper;
import isaac.aniceta.coderph.util.ToolbarHost;
import isaac.aniceta.coderph.util.TrafficCounters;
import isaac.aniceta.coderph.util.VpnSettingsStore;
import isaac.aniceta.coderph.view.graph.graphview.DataTransferGraph;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static isaac.aniceta.coderph.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SupportPartsTest {

    @Test
    public void settingsStoreReadsProxyAndPayloadWithTheirFallbacks() {
        // The store and the test share these preferences, and commit() writes synchronously, so
        // each change is visible to the next getter call.
        VpnSettingsStore store = MainApplication.appConfig;
        SharedPreferences prefs = MainApplication.securePrefs;
        prefs.edit().putString("ServerHost", "server.example").putString("DefSquidPort", "3128")
                .putBoolean("DefaultProxy", true).putString("CustomSquid", "proxy.example:8080").commit();
        // With DefaultProxy true, host and port come from ServerHost and DefSquidPort, and
        // CustomSquid is ignored.
        assertEquals("server.example", store.getSquidHost());
        assertEquals("3128", store.getSquidPort());
        prefs.edit().putBoolean("DefaultProxy", false).commit();
        // With DefaultProxy false, "proxy.example:8080" is split at the colon into host
        // "proxy.example" and port "8080".
        assertEquals("proxy.example", store.getSquidHost());
        assertEquals("8080", store.getSquidPort());
        prefs.edit().putString("CustomSquid", "proxy.example:").commit();
        // An empty port after the colon falls back to DefSquidPort, here "3128".
        assertEquals("3128", store.getSquidPort());
        prefs.edit().putString("CustomSquid", ":8080").commit();
        // An empty host before the colon falls back to ServerHost.
        assertEquals("server.example", store.getSquidHost());
        assertEquals("server.example", store.getServerHost());

        prefs.edit().putString("Payload", "GET /").putString("Sni", "sni.example").putString("Direct", "host.example").commit();
        // The expected payload is indexed by VPNMod: 0 gives Payload, 1 gives Sni, 2 gives Direct,
        // and 3 gives null.
        String[] byMode = {"GET /", "sni.example", "host.example", null};
        for (int mode = 0; mode < byMode.length; mode++) {
            prefs.edit().putInt("VPNMod", mode).commit();
            assertEquals(byMode[mode], store.getPayloadForMode());
        }
    }

    /**
     * Builds one server entry with the keys saveServerFromJson copies into preferences.
     */
    static JSONObject server(String name) throws JSONException {
        return new JSONObject().put("Name", name).put("ServerHost", name + ".example").put("ServerProtocol", "ssh")
                .put("WarnMsg", true).put("Torrent", false);
    }

    @Test
    public void serverChoiceSavesTheEntryAndPositionZeroNeverTakesTheFirst() throws JSONException {
        VpnSettingsStore store = MainApplication.appConfig;
        SharedPreferences prefs = MainApplication.securePrefs;
        String servers = new JSONArray(Arrays.asList(server("auto"), server("one"), server("two"))).toString();
        // Position 2 picks "two": its fields are copied and ServerSpin records the position passed
        // in.
        store.saveServerFromJson(2, servers);
        assertEquals("two", prefs.getString("ServerName", null));
        assertEquals("two.example", prefs.getString("ServerHost", null));
        assertEquals("ssh", prefs.getString("ServerProtocol", null));
        assertTrue(prefs.getBoolean("WarnMsg", false));
        assertFalse(prefs.getBoolean("Torrent", true));
        assertEquals(2, prefs.getInt("ServerSpin", -1));
        // Position 0 must store some entry other than "auto" on every call, and ServerSpin keeps 0
        // rather than the drawn index; thirty repeats give any draw that could land on the first
        // entry a chance to show up.
        for (int i = 0; i < 30; i++) {
            store.saveServerFromJson(0, servers);
            assertNotEquals("auto", prefs.getString("ServerName", null));
            assertEquals(0, prefs.getInt("ServerSpin", -1));
        }
        try {
            // With only "auto" in the list there is nothing else to choose, and the test expects a
            // JSONException.
            store.saveServerFromJson(0, new JSONArray(Collections.singletonList(server("auto"))).toString());
            fail("a one-entry list has no entry to pick at random");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void graphOnTheMainScreenSamplesAndKeepsTheNewest110() throws Exception {
        // After login, the main screen's graph is already sampling on its own timer.
        DataTransferGraph graph = login().graph;
        synchronized (graph.samples) {
            graph.samples.clear();
            // The 110 nulls and a nonzero tempTotal mark the state before a sample; a sample must
            // put a value at index 0 and reset tempTotal while the size stays 110.
            graph.samples.addAll(Collections.nCopies(110, null));
            graph.tempTotal = 42;
        }
        // The sampler runs on a timer thread, not the main looper, so the test polls real time: at
        // most 100 waits of 20 ms, about 2 seconds.
        for (int i = 0; i < 100 && (graph.samples.get(0) == null || graph.tempTotal != 0); i++) {
            Thread.sleep(20);
        }
        assertNotNull(graph.samples.get(0));
        assertEquals(110, graph.samples.size());
        assertEquals(0, graph.tempTotal);
        // Runs any main-looper work the sample posted before the test ends.
        idle(0);
    }

    @Test
    public void graphSamplesTheTrafficCountersAndStopsWhenItsScreenGoes() {
        MainActivity activity = login();
        DataTransferGraph graph = activity.graph;
        // The counters are static fields; the test holds the class lock while it sets them, runs a
        // sample and reads them.
        synchronized (TrafficCounters.class) {
            TrafficCounters.bytesIn = 1500;
            TrafficCounters.bytesOut = 700;
            // Running one task directly, the test expects 1500 and 700 copied into lastBytesIn and
            // lastBytesOut and both counters reset to 0.
            new GraphSampleTask(graph).run();
            assertEquals(1500, DataTransferGraph.lastBytesIn);
            assertEquals(700, DataTransferGraph.lastBytesOut);
            assertEquals(0, TrafficCounters.bytesIn + TrafficCounters.bytesOut);
        }
        // Logging out and confirming the dialog leaves the screen; after that, sampleTimer must be
        // cancelled, because Timer.schedule throws IllegalStateException on a cancelled timer.
        activity.findViewById(R.id.logout).performClick();
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        try {
            graph.sampleTimer.schedule(new GraphSampleTask(graph), 0);
            fail("the graph samples on after its screen is gone");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void objectPoolIsLastInFirstOutBoundedAndRefusesDuplicates() {
        // The pool holds at most two objects.
        ObjectPool<String> pool = new ObjectPool<>(2);
        assertNull(pool.acquire());
        assertTrue(pool.release("a"));
        try {
            // Releasing an object that is already pooled throws instead of storing it twice.
            pool.release("a");
            fail("a duplicate is refused");
        } catch (IllegalStateException expected) {
        }
        assertTrue(pool.release("b"));
        // A full pool returns false and does not keep "c".
        assertFalse(pool.release("c"));
        // Objects come back newest first, "b" then "a", and null once the pool is empty.
        assertEquals("b", pool.acquire());
        assertEquals("a", pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void responseHeadersAreCaseInsensitiveAndTheErrorCarriesTheResponse() {
        // Two names differ only in case; the later value must win and leave a single entry that
        // any casing finds.
        List<Header> headers = new ArrayList<>(Arrays.asList(new Header("Content-Type", "text/plain"), new Header("content-type", "application/json")));
        ResponseData response = new ResponseData(200, new byte[0], false, 5, headers);
        assertEquals("application/json", response.headers.get("CONTENT-TYPE"));
        assertEquals(1, response.headers.size());
        // An empty list gives an empty map, while a null list leaves headers null.
        assertTrue(new ResponseData(200, null, false, 0, new ArrayList<>()).headers.isEmpty());
        assertNull(new ResponseData(200, null, false, 0, null).headers);
        assertSame(response, new StatefulBaseHandler(response).response);
    }

    @Test
    public void resultReceiverParcelKeepsALocalReceiverAndWrapsAForeignBinder() {
        // A receiver written and read back in the same process must come back as the very same
        // object.
        ResultReceiverParcel sent = new ResultReceiverParcel(Parcel.obtain());
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertSame(sent.receiver, ResultReceiverParcel.CREATOR.createFromParcel(parcel).receiver);

        // A plain Binder has no local interface attached, so reading it must yield a Stub.Proxy
        // whose asBinder() returns that binder.
        Binder foreign = new Binder();
        parcel = Parcel.obtain();
        parcel.writeStrongBinder(foreign);
        parcel.setDataPosition(0);
        ResultReceiverBinder wrapped = ResultReceiverParcel.CREATOR.createFromParcel(parcel).receiver;
        assertTrue(wrapped instanceof ResultReceiverBinder.Stub.Proxy);
        assertSame(foreign, wrapped.asBinder());
    }

    @Test
    public void audioAttributesWrapperComparesOnlyTheAttributes() {
        AudioAttributes music = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build();
        AudioAttributesWrapper a = new AudioAttributesWrapper(), b = new AudioAttributesWrapper();
        a.audioAttributes = music;
        b.audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build();
        // legacyStreamType differs here, yet the wrappers must be equal and hash alike, because
        // only audioAttributes is compared.
        b.legacyStreamType = 3;
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build();
        assertNotEquals(a, b);
        assertEquals("AudioAttributesCompat: audioattributes=" + music, a.toString());
    }

    @Test
    public void viewHelpersActOnTheirViews() {
        MainActivity activity = start();
        assertSame(activity, ThemeContextWrapper.wrap(activity));

        List<MenuItem> selected = new ArrayList<>();
        ToolbarHost toolbar = new ToolbarHost();
        toolbar.view = new View(activity);
        toolbar.menu = "Home";
        // A dynamic proxy stands in for the window callback: it records the MenuItem passed to
        // onMenuItemSelected and answers true to any method that returns boolean.
        toolbar.windowCallback = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMenuItemSelected")) {
                        selected.add((MenuItem) args[1]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        HomeNavClickListener nav = new HomeNavClickListener(toolbar);
        // While menuEnabled is false, the click must dispatch nothing.
        nav.onClick(toolbar.view);
        assertTrue(selected.isEmpty());
        toolbar.menuEnabled = true;
        nav.onClick(toolbar.view);
        // Once the menu is enabled, the click dispatches the home item.
        assertEquals(android.R.id.home, selected.get(0).getItemId());

        ActionModeHost host = new ActionModeHost();
        host.targetView = new View(activity);
        // The view starts gone and fully transparent; start must make it visible, and end must set
        // alpha to 1 and clear host.animator.
        host.targetView.setVisibility(View.GONE);
        host.targetView.setAlpha(0);
        host.animator = host.targetView.animate();
        ShowAnimatorListener show = new ShowAnimatorListener(host);
        show.onAnimationStart(host.targetView);
        assertEquals(View.VISIBLE, host.targetView.getVisibility());
        show.onAnimationEnd(host.targetView);
        assertEquals(1F, host.targetView.getAlpha(), 0F);
        assertNull(host.animator);

        ListView list = new ListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        View top = new View(activity), bottom = new View(activity);
        list.setOnScrollListener(new ScrollVisibilityListener(null, top, bottom));
        layout(list);
        // The test expects the same rule as manageScrollIndicators: at the top of 50 rows only the
        // bottom indicator shows, and after moving to row 49 only the top one does.
        assertEquals(View.INVISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        list.setSelection(49);
        layout(list);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.INVISIBLE, bottom.getVisibility());
    }

    static void layout(View view) {
        // Exact 300 by 300 specs give the list a real size, so the 50 rows overflow it and
        // canScrollVertically has something to report.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
    }
}
