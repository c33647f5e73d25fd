/*
 * Sets up process-wide state in onCreate and then acts as a static hub for the activities. That
 * state is the result store, the app context, the ball drawables, two key-injecting runnables and
 * the preferences. fetchResults starts a fetch by loading a server page into one shared WebView.
 * When that page finishes, PageLoadClient injects a script that joins the page's result elements
 * into one ';'-separated string and passes it to JsBridge.jsResult through the "runjs" interface.
 * jsResult hands the pieces to resultStore, refreshes resultsActivity on its UI thread when rows
 * were added, and clears fetching.
 */
package com.belnevio.loto6resultfree;

import android.app.Instrumentation;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import extra2020.MyCommon.MyApp.MyApp2020;
import extra2020.MyCommon.MyCommon2020;

import java.util.Random;

public class MyApp extends MyApp2020 {
    private static MyApp instance;
    private static Context appContext;

    /**
     * MultiDex.install has to run here, before onCreate, so that classes in secondary dex files
     * can be loaded by everything that follows.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        tag = getString(R.string.tag);
        resultStore = ResultStore.getInstance(this);
        filesDir = getFilesDir() + "";

        ballGreen = ContextCompat.getDrawable(appContext, R.drawable.ball_green);
        ballPink =  ContextCompat.getDrawable(appContext, R.drawable.ball_pink);
        ballPurple = ContextCompat.getDrawable(appContext, R.drawable.ball_purple);
        ballRed =  ContextCompat.getDrawable(appContext, R.drawable.ball_red);
        ballYellow = ContextCompat.getDrawable(appContext, R.drawable.ball_yellow);
        ballBlue = ContextCompat.getDrawable(appContext, R.drawable.ball_blue);

        // Instrumentation.sendKeyDownUpSync refuses to run on the main thread, so these runnables
        // are meant to be started on a worker thread, as RateAdapter does with new
        // Thread(menuKeyRunnable).
        menuKeyRunnable = new Runnable() {
            @Override
            public void run() {
                new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_MENU);
                return;
            }
        };
        backKeyRunnable = new Runnable() {
            @Override
            public void run() {
                new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                return;
            }
        };
        // prefs must be ready before fetchResults runs, because it reads the "server" key from
        // here to build the request host.
        prefs = getSharedPreferences("loto6", Context.MODE_PRIVATE);
        fetching = false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        return;
    }

    private static class JsBridge {
        @JavascriptInterface
        public static void jsResult(String resultString) {
            if (resultString.equals("0")) {
                Log.i(tag, " 更新なし！！！ ");
            } else {
                // Each ';'-separated piece is the inner HTML of one resultN element, and drawCount
                // is the readCount given to the fetchResults call that started this load. The
                // returned count decides whether the screen is refreshed.
                int nnew = MyApp.resultStore.addResults(resultString.split(";"), drawCount);
                if (nnew > 0 && resultsActivity != null) {
                    new Thread() {
                        public void run() {
                            resultsActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    resultsActivity.initResults();
                                    Toast.makeText(resultsActivity, "データ更新がありました！", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }.start();
                } else {
                    Log.i(tag, " 更新必要なかった！！！ ");
                }
            }
            // Reached on both branches, so every script callback ends the fetching state that
            // fetchResults set.
            fetching = false;
            return;
        }
    }

    /**
     * Attached to the shared WebView once, when fetchResults first creates it; its onPageFinished
     * drives the second half of every fetch.
     */
    static class PageLoadClient extends WebViewClient {
        public String script = "";  // js代码
        public String callExpression = "";  // js方法调用
        public void onPageFinished(WebView view, String url) {
            MyCommon2020.NSLog("  api sucess did finished!  ");
            // The script walks result0, result1, and so on until the first missing tag, joining
            // their innerHTML with ';'. For example, result0="A" and result1="B" give "A;B", and a
            // page without result0 gives "0".
            script =
                    " function getDateNum(){" +
                            "   var res = '';" +
                            "   for(i=0;;i++){" +
                            "       if( document.getElementsByTagName('result'+i).length == 0 ){" +
                            "         if(i==0)  res = '0';" +
                            "         break;" +
                            "      }else{" +
                            "          if(res!='')  res += ';';" +
                            "          res += document.getElementsByTagName('result'+i)[0].innerHTML;" +
                            "     }" +
                            "        }" +
                            "   return res;" +
                            "          }" + "    ";
            callExpression = " getDateNum() ";
            // Loading a javascript: URL runs the script inside the finished page and passes
            // getDateNum()'s string to window.runjs.jsResult. "runjs" must match the name given to
            // addJavascriptInterface in fetchResults.
            view.loadUrl(
                    "javascript:" + script +
                            String.format(
                                    "window.%s.jsResult(%s)", "runjs", callExpression));

        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MyCommon2020.NSLog(description + " with url:" + failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Answers every HTTP auth challenge with the same fixed credentials, whatever host or
            // realm asks.
            handler.proceed("YOUR_USERNAME","YOUR_PASSWORD");
            return;
        }

    }



    public static ResultStore resultStore;

    public static String tag;
    static DisplayMetrics displayMetrics;
    static int screenWidth;

    public static Drawable ballGreen, ballBlue, ballPink, ballPurple, ballRed, ballYellow;

    public static Runnable menuKeyRunnable, backKeyRunnable;

    public static SharedPreferences prefs;
    public static WebView webView;
    public static ResultsActivity resultsActivity;
    public static boolean fetching;
    public static int drawCount;
    public static String filesDir;

    public static Random random=new Random();

    /**
     * Scales a size drawn for a 500-pixel-wide layout to the real screen width; multiplying before
     * dividing keeps precision. For example, w=34 on a 1080-pixel screen gives 34*1080/500 = 73
     * after integer division. screenWidth is 0 until initScreenMetrics runs, so earlier calls
     * return 0.
     */
    public static int scaleForScreen(int w) {
        return w * screenWidth / 500; // 500 如果版面的巨细是500的话
    }

    public static boolean pendingFlag=false;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
     * both come back as 0. In RatesActivity.countNumbers a 0 becomes list index -1.
     */
    public static Integer parseIntOrZero(String s)  {
        Integer num = 0;
        try {
            num = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            ;
        }
        return num;
    }

    public static void fetchResults(String userid, int readCount)
    {
        String url;
        // fetching stays true until jsResult runs. drawCount is kept in a static field because the
        // bridge callback has no other way to receive it.
        fetching = true;
        drawCount = readCount;
        // The WebView is created once and reused by later fetches. WebView work belongs on the UI
        // thread, so this method is meant to be called there.
        if(webView == null) {
            webView = new WebView(getAppContext());
            webView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            webView.setWebViewClient(new MyApp.PageLoadClient());
            webView.getSettings().setJavaScriptEnabled(true);
        }
        // The bridge is registered again on every call under "runjs", the name the injected script
        // calls. The URL carries the URI-encoded user id and readCount, and its host comes from
        // the "server" preference.
        webView.addJavascriptInterface(new MyApp.JsBridge(), "runjs");
        url = String.format("https://%s/php/client/tv/callLoto6.php?uid=%s&kaisu=%d", prefs.getString("server", "203.0.113.10"), Uri.encode(userid), readCount);
        webView.loadUrl( url );
        return;
    }

    public static Drawable getBallDrawable(int itemId) {
        Drawable d =null;
        // Colours cycle every six ids: 0 green, 1 pink, 2 red, 3 blue, 4 purple, 5 yellow, so 7 is
        // pink again. A negative id gives a negative remainder, falls to default and returns null.
        switch ( itemId % 6 ) {
            case 0:
                d = ballGreen;
                break;
            case 1:
                d = ballPink;
                break;
            case 2:
                d = ballRed;
                break;
            case 3:
                d = ballBlue;
                break;
            case 4:
                d = ballPurple;
                break;
            case 5:
                d = ballYellow;
                break;
            default:
                break;
        }
        return d;
    }

    /**
     * Caches the width in pixels for scaleForScreen; RatesActivity calls this before computing its
     * text sizes.
     */
    public static void initScreenMetrics() {
        displayMetrics = getAppContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }
}
