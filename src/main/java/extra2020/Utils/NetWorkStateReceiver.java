/*
 * Recomputes MyDeviceInfo.isNetOK on every broadcast it receives, from the active network's state
 * at that moment.
 */
package extra2020.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import extra2020.MyCommon.MyDeviceInfo;

public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, so false; a network still connecting also gives false.
        MyDeviceInfo.isNetOK = info != null && info.isConnected();
    }
}
