/*
 * Stores and reads strings and ints in the one private preferences file named by MG.NAME_SHAREPRE,
 * fetched through MyApp2020.context on each call.
 */
package extra2020.MyCommon.MyApp;

import android.content.Context;
import android.content.SharedPreferences;

public class MyLocal {

    public static SharedPreferences share_pref() {
        return MyApp2020.context.getSharedPreferences(MG.NAME_SHAREPRE, Context.MODE_PRIVATE);
    }

    // "MYNOFOUND!" when the key is absent.
    public static String strValueForKey(String key) {
        return share_pref().getString(key, "MYNOFOUND!");
    }

    public static void setStrValueForKey(String key, String value) {
        // commit writes to storage before returning, so a read straight after sees the value.
        share_pref().edit().putString(key, value).commit();
    }

    public static void setIntValueForKey(String key, int value) {
        share_pref().edit().putInt(key, value).commit();
    }
}
