/*
 * Checks, each test on its own, the small pieces built around Play services and the platform.
 * These are the client builders' casts and the values they keep, and the order of the availability
 * check. They also include the dialog holder fragment, the request code range with its two
 * switches, the solver variable's row list, and how MeasurementDispatcher reports a failing job. A
 * and F are minimal subclasses that record the views they produce, so tests can compare views by
 * identity.
 */
package com.belnevio.loto6resultfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.d;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.abs;
import com.google.android.gms.internal.abx;
import com.google.android.gms.internal.aca;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PlayPartsTest {

    /**
     * createView hands back v, so any onCreateView result that came from it can be told apart.
     */
    public static class A extends RequestCodeActivity {
        View v;

        @Override
        View createView(View p, String n, Context c, AttributeSet s) {
            return v;
        }
    }

    /**
     * onCreateView keeps its new view in v, so the test can match it against the view the activity
     * returns for a fragment tag.
     */
    public static class F extends Fragment {
        View v;

        @Override
        public View onCreateView(LayoutInflater i, ViewGroup g, Bundle b) {
            return v = new View(getActivity());
        }
    }

    @Test
    public void clientBuilders() {
        Context c = RuntimeEnvironment.getApplication();
        Looper l = Looper.getMainLooper();
        ClientSettings s = new ClientSettings();
        GoogleApiClient.ConnectionCallbacks cb = new GoogleApiClient.ConnectionCallbacks() { };
        GoogleApiClient.OnConnectionFailedListener fl = new GoogleApiClient.OnConnectionFailedListener() { };
        ProxyOptions po = new ProxyOptions(new Bundle());
        // The proxy builder's client holds the very options, context and failure listener passed
        // in.
        aca p = (aca) new ProxyClientBuilder().buildClient(c, l, s, po, cb, fl);
        assertSame(po, p.options);
        assertSame(c, p.context);
        assertSame(fl, p.failedListener);
        ClientOptionsApi.Options o = new ClientOptionsApi.Options();
        assertSame(o, ((abx) new OptionsClientBuilder().buildClient(c, l, s, o, cb, fl)).options);
        List<String> scopes = Arrays.asList("email");
        GoogleSignInOptions g = new GoogleSignInOptions(scopes);
        SignInClientBuilder sb = new SignInClientBuilder();
        assertSame(g, ((d) sb.buildClient(c, l, s, g, cb, fl)).options);
        // getImpliedScopes gives back the options' scopes, and an empty list for null options.
        assertEquals(scopes, sb.getImpliedScopes(g));
        assertTrue(sb.getImpliedScopes(null).isEmpty());
        // The simple builder accepts ProxyOptions and keeps the settings and callbacks themselves.
        abs a = (abs) new SimpleClientBuilder().buildClient(c, l, s, po, cb, fl);
        assertSame(s, a.settings);
        assertSame(cb, a.callbacks);
        // Options of the wrong type fail with ClassCastException, in each builder and in
        // getImpliedScopes.
        for (Runnable r : new Runnable[] {
                () -> new ProxyClientBuilder().buildClient(c, l, s, o, cb, fl),
                () -> new OptionsClientBuilder().buildClient(c, l, s, po, cb, fl),
                () -> sb.buildClient(c, l, s, po, cb, fl),
                () -> sb.getImpliedScopes(o)}) {
            assertThrows(ClassCastException.class, r::run);
        }
        Bundle b = new Bundle();
        b.putString("k", "v");
        ProxyOptions bo = new ProxyOptions(b);
        bo.getBundle().remove("k");
        // getBundle hands out a copy: removing k from it leaves the held bundle's value.
        assertEquals("v", bo.getBundle().getString("k"));
    }

    @Test
    public void playServicesAvailability() {
        Context c = RuntimeEnvironment.getApplication();
        // With no Play services package installed, the lookup gives code 1 and no resources.
        assertEquals(1, PlayServicesUtil.getAvailability(c));
        assertNull(PlayServicesUtil.getResources(c));
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.google.android.gms";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.enabled = false;
        // One below the required version and disabled gives code 2, so the version is checked
        // before the enabled flag.
        pi.versionCode = PlayServicesUtil.versionCode - 1;
        shadowOf(c.getPackageManager()).installPackage(pi);
        assertEquals(2, PlayServicesUtil.getAvailability(c));
        pi.versionCode = PlayServicesUtil.versionCode;
        shadowOf(c.getPackageManager()).installPackage(pi);
        // The current version but disabled gives 3; enabling it gives 0 and makes its resources
        // readable.
        assertEquals(3, PlayServicesUtil.getAvailability(c));
        pi.applicationInfo.enabled = true;
        shadowOf(c.getPackageManager()).installPackage(pi);
        assertEquals(0, PlayServicesUtil.getAvailability(c));
        assertNotNull(PlayServicesUtil.getResources(c));
    }

    @Test
    public void dialogHolder() {
        A a = Robolectric.buildActivity(A.class).setup().get();
        FragmentManager fm = a.getFragmentManager();
        int[] n = new int[3];
        Dialog d = new Dialog(a);
        // Counters: n[0] counts the dialog's own cancel listener, n[1] its dismiss listener, and
        // n[2] the listener given to newInstance.
        d.setOnCancelListener(x -> n[0]++);
        d.setOnDismissListener(x -> n[1]++);
        DialogHolderFragment f = DialogHolderFragment.newInstance(d, x -> n[2]++);
        f.show(fm, "a");
        fm.executePendingTransactions();
        assertTrue(d.isShowing());
        assertSame(d, f.getDialog());
        d.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the holder's listener ran: once held, the dialog's own cancel and dismiss listeners
        // no longer fire.
        assertArrayEquals(new int[] {0, 0, 1}, n);
        assertFalse(d.isShowing());
        Dialog d2 = new Dialog(a);
        // A null listener is allowed; cancel still closes the dialog.
        DialogHolderFragment.newInstance(d2, null).show(fm, "b");
        fm.executePendingTransactions();
        d2.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d2.isShowing());
        assertEquals("Cannot display null dialog",
                assertThrows(NullPointerException.class, () -> DialogHolderFragment.newInstance(null, null)).getMessage());
    }

    @Test
    public void requestCodes() throws Exception {
        A a = Robolectric.buildActivity(A.class).setup().get();
        Intent i = new Intent(a, A.class);
        IntentSender is = PendingIntent.getActivity(a, 0, i, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
        // -1 and 65535, the largest 16-bit value, pass in all three start methods.
        for (int code : new int[] {-1, 65535}) {
            a.startActivityForResult(i, code);
            a.startIntentSenderForResult(is, code, null, 0, 0, 0);
            a.startIntentSenderForResult(is, code, null, 0, 0, 0, null);
        }
        // 65536 needs 17 bits and is rejected by each of them.
        int big = 0x10000;
        assertThrows(IllegalArgumentException.class, () -> a.startActivityForResult(i, big));
        assertThrows(IllegalArgumentException.class, () -> a.startIntentSenderForResult(is, big, null, 0, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> a.startIntentSenderForResult(is, big, null, 0, 0, 0, null));
        // skipRequestCheck lifts the check for both startIntentSenderForResult forms but not for
        // startActivityForResult.
        a.skipRequestCheck = true;
        a.startIntentSenderForResult(is, big, null, 0, 0, 0);
        a.startIntentSenderForResult(is, big, null, 0, 0, 0, null);
        assertThrows(IllegalArgumentException.class, () -> a.startActivityForResult(i, big));
        a.skipRequestCheck = false;
        // bypassRequestCheck works the other way round: startActivityForResult takes the large
        // code, while the seven-argument intent sender form still throws.
        a.bypassRequestCheck = true;
        a.startActivityForResult(i, big);
        assertThrows(IllegalArgumentException.class, () -> a.startIntentSenderForResult(is, big, null, 0, 0, 0, null));
        AttributeSet as = Robolectric.buildAttributeSet().addAttribute(android.R.attr.name, F.class.getName())
                .addAttribute(android.R.attr.tag, "t").build();
        // A fragment tag with name and tag attributes adds that fragment under the tag, and its
        // view comes back.
        View fv = a.onCreateView(null, "fragment", a, as);
        assertSame(((F) a.getFragmentManager().findFragmentByTag("t")).v, fv);
        a.v = new View(a);
        // Any other name goes to createView, through both onCreateView forms.
        assertSame(a.v, a.onCreateView("TextView", a, null));
        assertSame(a.v, a.onCreateView(null, "TextView", a, null));
    }

    @Test
    public void equationVariableRows() {
        EquationVariable v = new EquationVariable(EquationVariable.Type.SLACK);
        EquationRow[] r = new EquationRow[9];
        for (int k = 0; k < 9; k++) {
            r[k] = new EquationRow();
            // Each row is added twice; the count of 9 shows that a repeat is ignored.
            v.addRow(r[k]);
            v.addRow(r[k]);
        }
        assertEquals(9, v.rowCount);
        assertEquals(r[8], v.rows[8]);
        // Removing shifts later rows down one place; removing a row that was never added changes
        // nothing.
        v.removeRow(r[3]);
        v.removeRow(new EquationRow());
        assertEquals(8, v.rowCount);
        assertEquals(r[4], v.rows[3]);
        assertEquals(r[8], v.rows[7]);
        v.index = 2;
        // reset empties the rows, sets index to -1 and type to UNKNOWN, and rows can be added
        // again afterwards.
        v.reset();
        assertEquals(0, v.rowCount);
        assertEquals(-1, v.index);
        assertEquals(EquationVariable.Type.UNKNOWN, v.type);
        v.addRow(r[0]);
        assertEquals(1, v.rowCount);
    }

    @Test
    public void failedJobs() throws Exception {
        RuntimeException boom = new RuntimeException("boom");
        MeasurementDispatcher m = new MeasurementDispatcher();
        AtomicReference<Throwable> got = new AtomicReference<>();
        // With a handler set, it receives the job's exception and nothing is logged under GAv4.
        m.uncaughtExceptionHandler = (t, e) -> got.set(e);
        Future<?> f = m.submit(() -> { throw boom; });
        assertSame(boom, assertThrows(ExecutionException.class, f::get).getCause());
        assertSame(boom, got.get());
        assertTrue(ShadowLog.getLogsForTag("GAv4").isEmpty());
        // A dispatcher without a handler logs the failure under GAv4 instead; both keep the
        // exception as the Future's cause.
        MeasurementDispatcher m2 = new MeasurementDispatcher();
        Future<?> f2 = m2.submit(() -> { throw boom; });
        assertSame(boom, assertThrows(ExecutionException.class, f2::get).getCause());
        assertEquals("MeasurementExecutor: job failed with " + boom,
                ShadowLog.getLogsForTag("GAv4").get(0).msg);
    }
}
