/*
 * Opens the app's store page through MyCommon2020.openMyURL and sets the review flag, which
 * is_admob_on reads to switch ads off.
 */
package extra2020.MyCommon.MyApp;

import extra2020.MyCommon.MyCommon2020;
import extra2020.MyCommon.MyDeviceInfo;

public class MyAboutReview {

    // Opens this app's store page; the user counts as reviewed once it has opened.
    public static void tryGoToReview() {
        MyCommon2020.openMyURL("market://details?id=" + MyApp2020.context.getPackageName());
        MyDeviceInfo.flg_reviewed = true;
    }
}
