/*
 * The start test resolves the requested launcher entry and builds that activity through
 * Robolectric's setup, which runs create through resume. It then idles the main looper so posted
 * work has run before print reads the list. The optional search step drives the real menu, text
 * field and Enter key. The optional fetch step takes the URL the activity loaded into
 * MyApp.webView and has runPage do what the page would. print rebuilds every row from the adapter,
 * so rows off screen are printed too.
 */
package com.belnevio.loto6resultfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's start on this machine, with Robolectric as its host: creates MyApp from the manifest,
 * finds the launcher entry named by -Dscreen (ResultsActivity when not given) among the app's
 * MAIN/LAUNCHER activities, starts it with that launcher intent and prints what it shows: a line a
 * row for results and search, a line a number (number, rate, rate with the bonus) for rates.
 * On the search screen, -Dnumbers=3,15 opens the search bar (menu item 2), types the numbers, presses
 * Enter and prints the rows again, and the toast if one shows. On the results screen,
 * -Dserver=HOST:PORT points the app at that draw server and does the WebView's part of the fetch,
 * trusting the server through -Djavax.net.ssl.trustStore and -Djavax.net.ssl.trustStorePassword.
 * Run: mvn -B test -Dtest=AppLauncher [-Dscreen=SearchActivity] [-Dnumbers=3,15] [-Dserver=127.0.0.1:8443
 * -Djavax.net.ssl.trustStore=target/drawserver.p12 -Djavax.net.ssl.trustStorePassword=drawserver]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "ResultsActivity");
        String server = System.getProperty("server");
        if (server != null) {
            // The server is stored before the activity is built, since setup already loads the
            // fetch URL, as FetchTest checks.
            MyApp.prefs.edit().putString("server", server).commit();
        }
        // setPackage keeps the query to this app's own launcher activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo entry = null;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // Matching on '.' plus the name keeps SearchActivity from matching a longer name that
            // ends the same way; with several matches the last one wins.
            if (info.activityInfo.name.endsWith("." + screen)) {
                entry = info.activityInfo;
            }
        }
        if (entry == null) {
            throw new AssertionError("No launcher entry " + screen + ": give ResultsActivity, RatesActivity or SearchActivity");
        }
        // The activity gets the same launcher intent a real start would give it.
        launcher.setClassName(entry.packageName, entry.name);
        Activity activity = Robolectric.buildActivity(Class.forName(entry.name).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        String numbers = System.getProperty("numbers");
        if (activity instanceof SearchActivity && numbers != null) {
            // Counted before the search so that only a toast raised by it is printed.
            int toasts = ShadowToast.shownToastCount();
            shadowOf(activity).clickMenuItem(2);
            EditText input = activity.findViewById(R.id.search_input);
            input.setText(numbers);
            // Both halves of a key press are sent, so the search runs whichever event the field's
            // listener acts on.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            print(activity);
        }
        if (activity instanceof ResultsActivity && server != null) {
            // The URL last loaded into the shared WebView is the draw fetch started during setup.
            String url = shadowOf(MyApp.webView).getLastLoadedUrl();
            System.out.println("Fetching " + url);
            runPage(url);
            print(activity);
        }
    }

    /** What the page script does: joins the result0, result1, ... tags with ';' ("0" for none) for runjs. */
    static void runPage(String url) throws Exception {
        String page;
        // The URL is opened with the default HTTPS setup, which the trust store properties point
        // at the draw server.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        StringBuilder res = new StringBuilder();
        for (int i = 0; ; i++) {
            // DOTALL lets a tag's content span lines, and the lazy match stops at its own closing
            // tag. Example: <result0>a</result0><result1>b</result1> gives a;b. A page holding
            // result0, result1 and result3 gives two parts, since the loop ends at the first
            // missing index.
            Matcher m = Pattern.compile("<result" + i + ">(.*?)</result" + i + ">", Pattern.DOTALL).matcher(page);
            if (!m.find()) {
                break;
            }
            res.append(res.length() > 0 ? ";" : "").append(m.group(1));
        }
        Object bridge = shadowOf(MyApp.webView).getJavascriptInterface("runjs");
        // jsResult is found by name on the object registered as runjs; setAccessible lets the call
        // work when the bridge class isn't public.
        Method jsResult = bridge.getClass().getMethod("jsResult", String.class);
        jsResult.setAccessible(true);
        jsResult.invoke(bridge, res.length() == 0 ? "0" : res.toString());
        // the bridge refreshes the screen from a thread of its own
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void print(Activity activity) {
        if (activity instanceof RatesActivity) {
            // Rate rows hold up to two numbers; the second is printed only when its button is
            // visible.
            ListView list = activity.findViewById(R.id.listview_rate);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A null convertView makes the adapter build a fresh row for every position.
                View row = list.getAdapter().getView(i, null, list);
                System.out.println(text(row, R.id.btn1_rate) + " " + text(row, R.id.txt1_rate) + " " + text(row, R.id.txt1_rateB));
                if (row.findViewById(R.id.btn2_rate).getVisibility() == View.VISIBLE) {
                    System.out.println(text(row, R.id.btn2_rate) + " " + text(row, R.id.txt2_rate) + " " + text(row, R.id.txt2_rateB));
                }
            }
            return;
        }
        ListView list = activity.findViewById(R.id.listview_res);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The draw text is stripped so the line starts with it, followed by the six numbers
            // and ' + ' with the bonus.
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
