/*
 * Keeps the Application as a static context from attachBaseContext on and ties MyDeviceInfo's
 * setup and release to the app's lifecycle. It also offers static helpers over that context:
 * resource ids by name, asset text, and dp or sp to pixels. Every helper needs the application
 * attached first.
 */
package extra2020.MyCommon.MyApp;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;

import extra2020.MyCommon.MyCommon2020;
import extra2020.MyCommon.MyDeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MyApp2020 extends Application {

    public static Context context;
    public static Random r = new Random();

    // Set here, before onCreate, so everything started from onCreate can read it.
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyDeviceInfo.initialize();
    }

    @Override
    public void onTerminate() {
        MyDeviceInfo.release();
        super.onTerminate();
    }

    public static int getResourceId(String name, String type) {
        // getIdentifier looks up the name in this app's package and gives 0 when nothing matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // An unreadable asset gives "".
    public static String getAssetsToString(String path) {
        try {
            InputStream in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 only after the whole asset has been read.
            return out.toString("UTF-8");
        } catch (IOException e) {
            MyCommon2020.NSLog("assets error:" + e.getMessage());
            return "";
        }
    }

    public static int dpToPx(int dp) {
        // Example: density 2.625 and 16 dp give 42.0, so 42 pixels.
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    // size is in sp; the result is in pixels for this screen.
    public static int getProperSize(int size) {
        // Unlike dpToPx, this follows the user's font scale: 14 sp at density 2 gives 28 pixels,
        // and 36 at font scale 1.3 (36.4 rounded).
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
    }
}
