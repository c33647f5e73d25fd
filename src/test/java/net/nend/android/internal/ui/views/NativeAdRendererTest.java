/*
 * Robolectric tests of nend native-ad internals. NativeAdViewHolder looks up views by a binder's
 * ids, and NativeAdRenderer fills them with an ad's texts, downloads its images, wires clicks,
 * counts an impression once when drawn visible and checks visible area. AdClickJsBridge turns
 * calls into queued WebViewEvents. setUp builds one vertical layout of two ImageViews and then six
 * TextViews with ids 1 to 8, matching the binder, so each test can compare holder fields with the
 * array v.
 */
package net.nend.android.internal.ui.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.LockSupport;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeViewBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRendererTest {

    /**
     * Counts onImpression calls in n and still runs the base behaviour. All texts are fixed, and
     * only the two image URLs vary.
     */
    static class Ad extends NendAdNative {
        int n;

        Ad(String img, String logo) {
            super("T", "C", "N", "U", "A", img, logo, "http://click/", "http://info/");
        }

        @Override
        public void onImpression() {
            n++;
            super.onImpression();
        }
    }

    Activity act;
    LinearLayout root;
    View[] v = new View[8];
    /**
     * Ids 1 to 8 bind, in the order views() returns them: ad image, logo, title, content,
     * promotion name, promotion URL, PR and action. "PR" is the text shown in the PR view.
     */
    NendAdNativeViewBinder binder = new NendAdNativeViewBinder(1, 2, 3, 4, 5, 6, 7, 8, "PR");

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 8; i++) {
            v[i] = i < 2 ? new ImageView(act) : new TextView(act);
            v[i].setId(i + 1);
            root.addView(v[i]);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
        lp.topMargin = 10;
        act.setContentView(root, lp);
        // Runs the main-looper tasks posted by setup, so the content view is in place before a
        // test uses it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View[] views(NativeAdViewHolder h) {
        return new View[] {h.adImageView, h.logoImageView, h.titleView, h.contentView, h.promotionNameView,
                h.promotionUrlView, h.prView, h.actionView};
    }

    @Test
    public void holderFindsViewsAndWrongTypeLeavesThemNull() {
        NativeAdViewHolder h = new NativeAdViewHolder(root, binder);
        assertArrayEquals(v, views(h));
        assertEquals("PR", h.prText);
        // Here the action id 1 names an ImageView where a TextView is needed, and then every view
        // field stays null while rootView is still kept.
        h = new NativeAdViewHolder(root, new NendAdNativeViewBinder(1, 2, 3, 4, 5, 6, 7, 1, "PR"));
        assertSame(root, h.rootView);
        assertArrayEquals(new View[8], views(h));
    }

    @Test
    public void renderAdFillsViewsLoadsImagesAndWiresClicks() throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // A 3 by 2 PNG: a width of 3 later proves this download reached the image view.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bo);
        byte[] png = bo.toByteArray();
        // Port 0 takes a free port. Only /a.png answers 200 with the image; any other path gets
        // 404 with no body (length -1).
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            boolean ok = x.getRequestURI().getPath().equals("/a.png");
            x.sendResponseHeaders(ok ? 200 : 404, ok ? png.length : -1);
            if (ok) {
                x.getResponseBody().write(png);
            }
            x.close();
        });
        s.start();
        String u = "http://127.0.0.1:" + s.getAddress().getPort();
        Ad ad = new Ad(u + "/a.png", u + "/none.png");
        ((TextView) v[3]).setText("old");
        v[3].setVisibility(View.GONE);
        try {
            new NativeAdRenderer().renderAd(new NativeAdViewHolder(root, binder), ad);
            ImageView img = (ImageView) v[0];
            // Polls for up to 1000 passes of 10 ms until the main image is set and the logo, whose
            // URL gets 404, is no longer visible. The looper is idled on each pass so that updates
            // posted from the downloads run.
            for (int i = 0; i < 1000 && (img.getDrawable() == null || v[1].getVisibility() == View.VISIBLE); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stops the server even when rendering or waiting throws.
            s.stop(0);
        }
        String[] texts = new String[6];
        for (int i = 0; i < 6; i++) {
            texts[i] = ((TextView) v[i + 2]).getText().toString();
        }
        // Title "T", the preserved "old", promotion name "N", URL "U", the binder's "PR" and
        // action "A".
        assertArrayEquals(new String[] {"T", "old", "N", "U", "PR", "A"}, texts);
        assertEquals(3, ((BitmapDrawable) ((ImageView) v[0]).getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, v[1].getVisibility());
        // A successful download is cached on the ad under its URL; a failed one is not.
        assertNotNull(ad.getCache(u + "/a.png"));
        assertNull(ad.getCache(u + "/none.png"));

        v[6].performClick();
        // Clicking the PR view opens the information URL without marking the ad clicked.
        assertFalse(ad.isClicked());
        assertEquals("http://info/", shadowOf(act).getNextStartedActivity().getDataString());
        // Clicking the root opens the click URL through ACTION_VIEW and marks the ad clicked.
        root.performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://click/", i.getDataString());
        assertTrue(ad.isClicked());
    }

    @Test
    public void impressionOnceOnFirstVisibleDrawAndRebindDropsOldListener() {
        Ad a1 = new Ad(null, null);
        Ad a2 = new Ad(null, null);
        NativeAdViewHolder h = new NativeAdViewHolder(root, binder);
        root.setVisibility(View.INVISIBLE);
        new NativeAdRenderer().renderAd(h, a1);
        // a2 is rendered onto the same holder after a1.
        new NativeAdRenderer().renderAd(h, a2);
        // A pre-draw while the root is invisible records no impression.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(0, a2.n);
        root.setVisibility(View.VISIBLE);
        root.getViewTreeObserver().dispatchOnPreDraw();
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(0, a1.n);
        // After two visible pre-draws a2 counts exactly one impression and a1 none, so rebinding
        // removed a1's listener.
        assertEquals(1, a2.n);

        View discarded = new View(act);
        new NativeAdRenderer().activate(discarded, new TextView(act), a1);
        // After activate, the renderer keeps no strong reference to the view: once the test drops
        // its own, up to 100 GC rounds 10 ms apart must clear the weak reference.
        WeakReference<View> ref = new WeakReference<>(discarded);
        discarded = null;
        for (int i = 0; i < 100 && ref.get() != null; i++) {
            System.gc();
            LockSupport.parkNanos(10000000);
        }
        assertNull(ref.get());
    }

    @Test
    public void isVisibleArea() {
        NativeAdRenderer r = new NativeAdRenderer();
        FrameLayout p = new FrameLayout(act);
        View c = new View(act);
        p.addView(c);
        p.layout(0, 0, 100, 100);
        // The child spans y 50 to 150, so 50 of its 100 pixels overlap the parent's 0 to 100. With
        // a null first argument a threshold of 50 passes and 51 fails.
        c.layout(0, 50, 100, 150);
        assertTrue(r.isVisibleArea(null, c, 50));
        assertFalse(r.isVisibleArea(null, c, 51));
        assertFalse(r.isVisibleArea(p, c, 50));
        c.layout(0, 0, 100, 100);
        assertTrue(r.isVisibleArea(null, c, 100));
        // A zero-size child fails even at threshold 0.
        c.layout(0, 50, 0, 50);
        assertFalse(r.isVisibleArea(null, c, 0));
    }

    @Test
    public void adClickJsBridgeQueuesEvents() {
        BlockingQueue<WebViewEvent> q = new LinkedBlockingQueue<>();
        // Each call queues one event, in call order, tagged with the given ad type "t".
        AdClickJsBridge b = new AdClickJsBridge(q, "t");
        b.onClickAd();
        b.onClickInformation();
        b.onClickClose();
        WebViewEvent e = q.poll();
        assertEquals(WebViewEvent.Type.CLICK_AD, e.type);
        assertEquals("t", e.adType);
        assertEquals(WebViewEvent.Type.INFORMATION, q.poll().type);
        assertEquals(WebViewEvent.Type.CLOSE, q.poll().type);
        assertTrue(q.isEmpty());
    }
}
