// Stand-in for the nend ad SDK: opens a URL in the browser.
package net.nend.android.internal.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserLauncher {

    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
