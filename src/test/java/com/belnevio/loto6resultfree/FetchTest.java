/*
 * Runs the whole fetch against the local draw server. ResultsActivity's setup loads the fetch URL
 * into MyApp.webView, and runPage does the page's part. The rows, the toast and the fetching flag
 * are then checked after the merge. A second resume asks from the new highest draw and finds
 * nothing to add. The second test checks only the two ends of the script onPageFinished injects.
 */
package com.belnevio.loto6resultfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.sun.net.httpserver.HttpsServer;

import drawserver.DrawServer;
import extra2020.MyCommon.MyApp.MyLocal;
import extra2020.MyCommon.MyDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {

    @Before
    public void reset() {
        // MyApp's fetch state is static, so it is cleared before each test to keep one test's open
        // fetch out of the next.
        MyApp.webView = null;
        MyApp.fetching = false;
        // The network is marked up, as NetWorkStateReceiver would set it on a connected network.
        MyDeviceInfo.isNetOK = true;
    }

    @Test
    public void resumeFetchesNewDrawsFromTheServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below from the server's address.
        HttpsServer server = DrawServer.start(0, Paths.get("stubs/drawserver/draws.csv"), Paths.get("target/drawserver.p12"));
        // HttpsURLConnection then trusts the server's own certificate, which runPage's
        // URL.openStream needs.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.getHttpsConfigurator().getSSLContext().getSocketFactory());
        try {
            String host = "127.0.0.1:" + server.getAddress().getPort();
            MyApp.prefs.edit().putString("server", host).commit();
            MyLocal.setStrValueForKey("FLATFORM", "I000001_Pixel 7_14");
            ActivityController<ResultsActivity> controller = Robolectric.buildActivity(ResultsActivity.class).setup();
            String url = shadowOf(MyApp.webView).getLastLoadedUrl();
            // The uid is the stored FLATFORM value with its spaces encoded as %20; kaisu moves
            // from 8 here to 10 once draws 9 and 10 are stored.
            assertEquals("https://" + host + "/php/client/tv/callLoto6.php?uid=I000001_Pixel%207_14&kaisu=8", url);
            // Loading a blank page marks the WebView, so any further fetch would show up as a new
            // URL.
            MyApp.webView.loadUrl("about:blank");
            controller.pause().resume();
            // No result has come back yet, so resume starts no second fetch and the blank page
            // stays the last URL.
            assertEquals("about:blank", shadowOf(MyApp.webView).getLastLoadedUrl());

            AppLauncher.runPage(url);
            ListView list = controller.get().findViewById(R.id.listview_res);
            assertEquals("10,9,8,7,6,5,4,3,2,1", ScreensTest.numbers(list));
            assertEquals("データ更新がありました！", ShadowToast.getTextOfLatestToast());
            // The flag drops once the bridge result has been merged, which lets the next resume
            // fetch again.
            assertFalse(MyApp.fetching);

            ShadowToast.reset();
            controller.pause().resume();
            url = shadowOf(MyApp.webView).getLastLoadedUrl();
            assertTrue(url, url.endsWith("&kaisu=10"));
            AppLauncher.runPage(url);
            assertEquals(10, list.getAdapter().getCount());
            // Nothing new was stored, so the list keeps 10 rows and no toast appears.
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pageFinishedHandsTheResultTagsToTheBridge() {
        MyApp.fetchResults("u", 8);
        // onPageFinished answers with a javascript: URL that defines getDateNum and hands its
        // value to the runjs bridge.
        new MyApp.PageLoadClient().onPageFinished(MyApp.webView, "");
        String script = shadowOf(MyApp.webView).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript: function getDateNum(){"));
        assertTrue(script.endsWith("window.runjs.jsResult( getDateNum() )"));
    }
}
