/*
 * Holds process-wide screen state: the current activity, a once-per-process boot flag and the
 * pending-interstitial flag. Screens report themselves through viewControlChangedTo_withInter, and
 * openMyURL starts views from the current activity. is_admob_on ties ads to MyDeviceInfo's review
 * flag.
 */
package extra2020.MyCommon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ListView;

import extra2020.MyCommon.MyApp.MyApp2020;

public class MyCommon2020 {

    /**
     * The last screen handed to viewControlChangedTo_withInter; openMyURL starts intents from it
     * when it is set.
     */
    public static Activity rootActivity;
    public static int gMyMode = 0;
    public static boolean isDeviceChanged = false;
    /**
     * Set by withInter, and put back to false by MyData2020.globalClearData.
     */
    public static boolean toShowAdmob = false;

    // Set once the first screen of this process has been shown.
    private static boolean isBooted = false;

    public static void NSLog(String message) {
        Log.i("MyCommon2020", message);
    }

    public static void openMyURL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (rootActivity != null) {
            rootActivity.startActivity(intent);
        } else {
            // Starting an activity from the application context needs the new-task flag, or the
            // platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp2020.context.startActivity(intent);
        }
    }

    /**
     * The first screen of the process counts one boot, after rootActivity is set, since the review
     * dialog is shown on it. withInter makes the next screen that checks toShowAdmob try one
     * interstitial.
     */
    public static void viewControlChangedTo_withInter(Activity activity, boolean withInter) {
        rootActivity = activity;
        // isBooted is static, so later screens, rotations included, don't count another boot in
        // this process.
        if (!isBooted) {
            isBooted = true;
            MyDeviceInfo.doWithBootIncrease();
        }
        // Passing false leaves a pending request in place rather than clearing it.
        if (withInter) {
            toShowAdmob = true;
        }
    }

    // Ads stay on until the user has reviewed.
    public static boolean is_admob_on() {
        return !MyDeviceInfo.flg_reviewed;
    }

    // state: 2 top, 1 bottom, 0 neither. The banner it concerns is in the ad layer, absent here.
    public static void scrollViewDidScroll(ListView list, Activity activity, int state) {
        switch (state) {
            case 2:
                NSLog(" list reached top ");
                break;
            case 1:
                NSLog(" list reached bottom ");
                break;
            default:
                NSLog(" list left the edges ");
                break;
        }
    }
}
