/*
 * Robolectric tests of the static device and boot state in MyDeviceInfo and MyCommon2020: the UID,
 * the boot counter that opens the review dialog, the cache reset, the wipe on an advertising-id
 * change, the battery and network receivers, the wakelock, and the once-per-visit interstitial.
 * Static fields keep their values from one test to the next, so setUp waits for the background id
 * thread and then clears every flag the tests read. n() counts log lines under the MyCommon2020
 * tag, which is the only sign of paths such as the interstitial attempt.
 */
package extra2020.MyCommon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import com.belnevio.loto6resultfree.*;
import extra2020.MyCommon.MyApp.MyApp2020;
import extra2020.MyCommon.MyApp.MyLocal;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyDeviceInfoTest {
    Context c;

    // MyApp's advertising-id thread fails here (no ANDROID_ID): let it finish first.
    @Before
    public void setUp() throws Exception {
        // Waits up to 10000 one-millisecond parks, about 10 s, until either id log line appears.
        // It then joins any thread still inside doWithUDIDchange, so that thread's preference
        // writes cannot land inside a test.
        for (int i = 0; i < 10000 && n(" IDFA ") + n("idfa error") == 0; i++) LockSupport.parkNanos(1000000);
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
            if (Arrays.toString(e.getValue()).contains("doWithUDIDchange")) e.getKey().join();
        // isBooted is private, so it is cleared through reflection; the fields set after it are
        // public.
        Field f = MyCommon2020.class.getDeclaredField("isBooted");
        f.setAccessible(true);
        f.set(null, false);
        MyDeviceInfo.flg_reviewed = MyDeviceInfo.isFinishLaunch = MyCommon2020.isDeviceChanged = MyCommon2020.toShowAdmob = false;
        MyDeviceInfo.app_id_f = null;
        MyCommon2020.gMyMode = 0;
        c = MyApp2020.context;
    }

    /**
     * Counts by substring, so the spaces padding the callers' strings keep them from matching
     * longer messages.
     */
    static int n(String s) {
        return (int) ShadowLog.getLogsForTag("MyCommon2020").stream().filter(l -> l.msg.contains(s)).count();
    }

    @Test
    public void uidMadeOnceAndReadBack() {
        String u = MyDeviceInfo.getUID();
        // The UID is "I", six digits, "_", the model and "_" plus the release. \Q and \E quote the
        // model and release, so characters such as "." or "(" in them match literally.
        assertTrue(u, u.matches("I\\d{6}_\\Q" + Build.MODEL + "_" + Build.VERSION.RELEASE + "\\E"));
        assertEquals(u, MyDeviceInfo.getUID());
        // The same UID is stored in local preferences under FLATFORM.
        assertEquals(u, MyLocal.strValueForKey("FLATFORM"));
    }

    @Test
    public void firstScreenBootOpensReviewDialog() {
        // The counter starts one below the value the first screen is expected to raise it to, 18,
        // and that screen opens the review dialog with its download button hidden.
        MyLocal.setIntValueForKey("NUM_BOOT_RESERVE", 17);
        Robolectric.buildActivity(ResultsActivity.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.Button_dia_download).getVisibility());
        Robolectric.buildActivity(RatesActivity.class).setup();
        // A second screen neither raises the counter again nor opens a new dialog.
        assertEquals(18, MyLocal.share_pref().getInt("NUM_BOOT_RESERVE", 0));
        assertSame(d, ShadowDialog.getLatestDialog());

        MyDeviceInfo.isFinishLaunch = true;
        MyDeviceInfo.doWithBootIncrease();
        // With isFinishLaunch set, doWithBootIncrease only clears the flag and leaves the counter
        // at 18.
        assertFalse(MyDeviceInfo.isFinishLaunch);
        assertEquals(18, MyLocal.share_pref().getInt("NUM_BOOT_RESERVE", 0));

        MyLocal.setIntValueForKey("NUM_BOOT_RESERVE", 35);
        MyLocal.setStrValueForKey("id_app_f_RESERVE", "a.b");
        MyDeviceInfo.doWithBootIncrease();
        // At this count the stored app id is loaded into app_id_f, and the new dialog shows its
        // download button.
        assertEquals("a.b", MyDeviceInfo.app_id_f);
        d = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.Button_dia_download).getVisibility());

        MyLocal.setIntValueForKey("NUM_BOOT_RESERVE", 53);
        MyDeviceInfo.flg_reviewed = true;
        // Once flg_reviewed is set, no new dialog opens even at a count that otherwise would open
        // one.
        MyDeviceInfo.doWithBootIncrease();
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    static File mk(File dir, String name) throws Exception {
        File f = new File(dir, name);
        // Parent folders are made first. createNewFile's false result for a file that already
        // exists is ignored.
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    @Test
    public void resetKeepsProtectedFilesAndKeys() throws Exception {
        // The app's data folder, the parent of the cache folder.
        File d = c.getCacheDir().getParentFile();
        String[] keep = {"lib/x.so", "databases/d.db", "files/a.HTML", "files/data.file", "shared_prefs/MyCommon2020.xml"};
        for (String s : keep) mk(d, s);
        File lib = mk(d, "files/MyCommon2020"), other = mk(d, "files/x.txt"), sub = mk(d, "z/y/w");
        c.getSharedPreferences("other", 0).edit().putInt("a", 1).commit();
        // The first seven keys are expected to survive a full reset and "other" is not (see the
        // loop on i < 7).
        String[] keys = {"NUM_BOOT_RESERVE", "FLATFORM", "webkit1", "app_Language", "Apple", "Database", "x_db", "other"};
        for (String k : keys) MyLocal.setStrValueForKey(k, "v");
        MyDeviceInfo.flg_reviewed = true;

        // A partial reset deletes unprotected files, nested folders down to z itself and other
        // preference files. It keeps files/MyCommon2020 and every key in MyLocal's preferences,
        // and leaves isDeviceChanged false.
        MyDeviceInfo.MyResetCachesWithUD(false);
        assertTrue(lib.exists());
        assertFalse(other.exists() || sub.exists() || new File(d, "z").exists() || new File(d, "shared_prefs/other.xml").exists());
        assertTrue(MyLocal.share_pref().contains("other"));
        assertFalse(MyCommon2020.isDeviceChanged);

        // A full reset also deletes files/MyCommon2020 and drops the unlisted key, and it sets
        // isDeviceChanged and clears flg_reviewed.
        MyDeviceInfo.MyResetCachesWithUD(true);
        for (String s : keep) assertTrue(s, new File(d, s).exists());
        assertFalse(lib.exists());
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], i < 7, MyLocal.share_pref().contains(keys[i]));
        assertTrue(MyCommon2020.isDeviceChanged);
        assertFalse(MyDeviceInfo.flg_reviewed);
    }

    @Test
    public void udidChangeWipesOnlyWhenIdDiffers() {
        assertEquals("MYNOFOUND!", MyLocal.strValueForKey("IDFA_NOW_RESERVE")); // the failed lookup stored nothing
        MyLocal.setStrValueForKey("IDFA_NOW_RESERVE", "id1");
        MyLocal.setStrValueForKey("k", "v");
        MyDeviceInfo.IDFA = "id1";
        // An IDFA equal to the stored one wipes nothing.
        MyDeviceInfo.doWithUDIDchange();
        assertTrue(MyLocal.share_pref().contains("k"));
        assertFalse(MyCommon2020.isDeviceChanged);
        MyDeviceInfo.IDFA = "id2";
        // A different IDFA wipes the preferences, sets isDeviceChanged and stores the new id.
        MyDeviceInfo.doWithUDIDchange();
        assertFalse(MyLocal.share_pref().contains("k"));
        assertTrue(MyCommon2020.isDeviceChanged);
        assertEquals("id2", MyLocal.strValueForKey("IDFA_NOW_RESERVE"));
    }

    @Test
    public void receiversAndSleep() {
        // Each pair holds a status and the batStatus it should give. Charging gives 2, not
        // charging and discharging give 1, full and the unknown code 99 give 3, and
        // BATTERY_STATUS_UNKNOWN gives 0. A level of 40 plus the status tells each broadcast
        // apart.
        int[][] st = {{BatteryManager.BATTERY_STATUS_CHARGING, 2}, {BatteryManager.BATTERY_STATUS_NOT_CHARGING, 1},
                {BatteryManager.BATTERY_STATUS_DISCHARGING, 1}, {BatteryManager.BATTERY_STATUS_FULL, 3},
                {99, 3}, {BatteryManager.BATTERY_STATUS_UNKNOWN, 0}};
        for (int[] s : st) {
            c.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", s[0]).putExtra("level", 40 + s[0]));
            // Receivers run on the main looper, so the broadcast is delivered only when the looper
            // is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(s[1], MyDeviceInfo.batStatus);
            assertEquals(40 + s[0], MyDeviceInfo.batLeft);
        }
        ConnectivityManager cm = c.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network makes isNetOK false; the original network info is then restored and
        // gives true.
        shadowOf(cm).setActiveNetworkInfo(null);
        c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyDeviceInfo.isNetOK);
        shadowOf(cm).setActiveNetworkInfo(ni);
        c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyDeviceInfo.isNetOK);

        MyDeviceInfo.mWakelock.acquire();
        MyDeviceInfo.recoverSleep();
        assertFalse(MyDeviceInfo.mWakelock.isHeld());
        MyDeviceInfo.mWakelock = null;
        // recoverSleep must not throw when the wakelock is null; an exception would fail the test.
        MyDeviceInfo.recoverSleep();
    }

    @Test
    public void interstitialOnceAfterResults() {
        Robolectric.buildActivity(ResultsActivity.class).setup();
        // Opening the results screen sets toShowAdmob.
        assertTrue(MyCommon2020.toShowAdmob);
        Robolectric.buildActivity(RatesActivity.class).setup();
        Robolectric.buildActivity(SearchActivity.class).setup();
        // Only one interstitial attempt is made across the next two screens, and it is logged as
        // not loaded, after which the flag is cleared.
        assertEquals(1, n(" interstitial not loaded "));
        assertFalse(MyCommon2020.toShowAdmob);
        Robolectric.buildActivity(ResultsActivity.class).setup();
        Robolectric.buildActivity(SearchActivity.class).setup();
        // Each later visit to the results screen brings one more attempt.
        assertEquals(2, n(" interstitial not loaded "));
        MyDeviceInfo.flg_reviewed = true;
        Robolectric.buildActivity(ResultsActivity.class).setup();
        Robolectric.buildActivity(RatesActivity.class).setup();
        Robolectric.buildActivity(SearchActivity.class).setup();
        // Once flg_reviewed is set, no further attempt is made.
        assertEquals(2, n(" interstitial not loaded "));
    }
}
