package com.belnevio.loto6resultfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's start on this machine, with Robolectric as its host: creates MyApp from the manifest,
 * starts the results screen through its launcher intent and prints its rows. With -Dserver=HOST:PORT
 * it points the app at that draw server and does the WebView's part of the fetch.
 * Run: mvn -B -q test -Dtest=AppLauncher [-Dserver=127.0.0.1:8080]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String server = System.getProperty("server");
        if (server != null) {
            MyApp.prefs.edit().putString("server", server).commit();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.belnevio.loto6resultfree", ResultsActivity.class.getName());
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class, launcher).setup().get();
        print(activity);
        if (server != null) {
            String url = shadowOf(MyApp.webView).getLastLoadedUrl();
            System.out.println("Fetching " + url);
            runPage(url);
            print(activity);
        }
    }

    /** What the page script does: joins the result0, result1, ... tags with ';' ("0" for none) for runjs. */
    static void runPage(String url) throws Exception {
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        StringBuilder res = new StringBuilder();
        for (int i = 0; ; i++) {
            Matcher m = Pattern.compile("<result" + i + ">(.*?)</result" + i + ">", Pattern.DOTALL).matcher(page);
            if (!m.find()) {
                break;
            }
            res.append(res.length() > 0 ? ";" : "").append(m.group(1));
        }
        Object bridge = shadowOf(MyApp.webView).getJavascriptInterface("runjs");
        Method jsResult = bridge.getClass().getMethod("jsResult", String.class);
        jsResult.setAccessible(true);
        jsResult.invoke(bridge, res.length() == 0 ? "0" : res.toString());
        // the bridge refreshes the screen from a thread of its own
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void print(ResultsActivity activity) {
        ListView list = activity.findViewById(R.id.listview_res);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder line = new StringBuilder(text(row, R.id.txt_kaisu).strip());
            for (int id : new int[] {R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4, R.id.btn_num5, R.id.btn_num6}) {
                line.append(' ').append(text(row, id));
            }
            System.out.println(line.append(" + ").append(text(row, R.id.btn_numB)));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
