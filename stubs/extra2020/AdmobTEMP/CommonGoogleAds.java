// Stand-in for the ad network: shows no ad.
package extra2020.AdmobTEMP;

import extra2020.MyCommon.MyCommon2020;

public class CommonGoogleAds {

    public static void try_show_inter() {
        MyCommon2020.NSLog(" interstitial not loaded ");
    }
}
