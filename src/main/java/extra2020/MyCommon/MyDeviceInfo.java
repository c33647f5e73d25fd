/*
 * Keeps device-level state for the app in static fields: advertising id, battery level and status,
 * boot count and a wake lock. initialize registers network and battery receivers and starts a
 * thread that fetches the advertising id. That thread then calls doWithUDIDchange, which wipes
 * local data through MyResetCachesWithUD when the id differs from the stored one. release undoes
 * the registrations and should follow initialize. The two deleteDir overloads do the file removal:
 * one deletes a whole tree, the other deletes a directory's contents under a keep rule.
 * doWithBootIncrease counts starts in shared preferences and may show a review request dialog on
 * every eighteenth counted start.
 */
package extra2020.MyCommon;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import extra2020.MyCommon.MyApp.MG;
import extra2020.MyCommon.MyApp.MyAboutReview;
import extra2020.MyCommon.MyApp.MyApp2020;
import extra2020.MyCommon.MyApp.MyLocal;
import extra2020.Utils.AdvertisingIdClient;
import extra2020.Utils.NetWorkStateReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyDeviceInfo {

    /**
     * Holds the placeholder until the lookup thread started by initialize assigns the fetched
     * advertising id; getIDFA returns whatever is current at the time of the call.
     */
    public static String IDFA="ANDROID0-0000-0000-0000-000000000000";

    /**
     * Registered by initialize and unregistered by release; initialize adds CONNECTIVITY_ACTION to
     * the filter before registering.
     */
    static NetWorkStateReceiver networkStateReceiver=new NetWorkStateReceiver();
    static IntentFilter connectivityIntentFilter=new IntentFilter();

    /**
     * Written only by mBatInfoReceiver, so both stay 0 until the first ACTION_BATTERY_CHANGED
     * broadcast arrives after initialize registers it.
     */
    public static int batStatus=0;
    public static int batLeft=0;

    /**
     * When flg_reviewed is true, doWithBootIncrease never shows the review dialog.
     */
    public static boolean flg_reviewed=false,flg_needExit=false;
    /**
     * When true, the next doWithBootIncrease call only clears it and returns, so that call is not
     * counted as a start.
     */
    public static boolean isFinishLaunch =false;

    public static boolean isNetOK =true;
    /**
     * Store id of an ad-free app; while null, the dialog's download button stays hidden.
     * doWithBootIncrease loads it from the id_app_f_RESERVE preference.
     */
    public static String app_id_f=null;


    /**
     * The app's data directory is taken as the parent of getCacheDir(), and each of its top-level
     * entries is handled by name.
     */
    public static void MyResetCachesWithUD(boolean finish_file){
    Context context = MyApp2020.context;

    File cacheDirectory = context.getCacheDir();
    File applicationDirectory = new File(cacheDirectory.getParent());
    if (applicationDirectory.exists()) {

        String[] fileNames = applicationDirectory.list();
        for (String fileName : fileNames) {
            // Top-level entries map to deleteDir's keep rules; lib is skipped outright, and any
            // name not listed, such as the cache directory, is removed completely, including the
            // directory itself.
            switch (fileName) {
                case "databases":
                    deleteDir(new File(applicationDirectory, fileName), 1);
                    break;
                case "files":
                    deleteDir(new File(applicationDirectory, fileName), 2);
                    break;
                case "lib":
                    break;
                case "shared_prefs":
                    deleteDir(new File(applicationDirectory, fileName),3);
                    break;
                default:
                    deleteDir(new File(applicationDirectory, fileName));
                    MyCommon2020.NSLog("**************** File /data/data/APP_PACKAGE/" + fileName + " DELETED *******************");
                    break;

            }
        }
    }



    // Only a full reset also strips preference keys, deletes more of files, clears MyData2020 and
    // flags the device as changed.
    if(finish_file){
            clearLocalData();

        MyData2020.globalClearData();


        MyCommon2020.isDeviceChanged =true;
    }


    }


    /**
     * Deletes files under rule 4, then removes every preference key that no protected substring
     * matches.
     */
    private static void clearLocalData(){
        Context context = MyApp2020.context;
        File cacheDirectory = context.getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
                // Rule 4 does not spare MG.NAME_SHAREPRE, so the file that rule 2 kept in
                // MyResetCachesWithUD is deleted here.
                deleteDir(new File(applicationDirectory, "files"),4);
        }

        SharedPreferences.Editor localShared=MyLocal.share_pref().edit();
        Map<String, ?> keys = MyLocal.share_pref().getAll();  //キー一覧取得
        // Iteration runs over a copied key list, so removals made through the editor during the
        // loop do not change which keys are visited.
        List<String> keylist = new ArrayList<>(keys.keySet());  //リスト化
        // A key survives if it contains webkit or language in any case, or contains Apple,
        // Database, _db, FLATFORM or _RESERVE exactly. For example, appLanguage and
        // IDFA_NOW_RESERVE are kept, while a key named score is removed. The _RESERVE rule keeps
        // the boot count, the stored advertising id and app_id_f's key.
        for (String s : keylist) {

            // 保護対象のキー以外を削除する
            if(
                    (!s.toLowerCase().contains("WebKit".toLowerCase()))&&
                    (!s.contains( "Apple")) &&
                    (!s.contains( "Database")) &&
                    (!s.contains( "_db")) &&
                    (!s.toLowerCase().contains( "language".toLowerCase())) &&
                    (!s.contains( "FLATFORM")) &&
                    (!s.contains("_RESERVE"))
                    ){
                localShared.remove(s);
                // Committing inside the loop writes each removal synchronously before the next key
                // is checked.
                localShared.commit();
            }

        }

    }


    /**
     * Deletes depth first: children go before the directory itself, since File.delete fails on a
     * non-empty directory. A plain file skips the loop and is just deleted. The first child that
     * fails stops the walk and returns false, leaving the rest in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory() ) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if(success){
                    MyCommon2020.NSLog("file: " + children[i] + " DELETED ");
                }else{
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }


    // 0 全部消す（ディレクトリ自体は残す）
    // 1 何も消さない
    // 2 html、共通設定ファイル、"data.file" 以外を消す
    // 3 共通設定の xml 以外を消す
    // 4 html と "data.file" 以外を消す
    public static boolean deleteDir(File dir,int rep) {
        // Unlike the one-argument overload, this never deletes dir itself and returns true once
        // the loop finishes. Any child that is not skipped is removed entirely by the recursive
        // overload.
        if (dir != null && dir.isDirectory() ) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Any rep outside 1 to 4 falls into the default branch with 0, so every child is
                // deleted. With 1, continue skips every child, so nothing is removed and true is
                // returned. The .html test is a case-insensitive substring match, so
                // Index.HTML.bak is kept under 2 and 4, while MG.NAME_SHAREPRE and data.file must
                // match exactly.
                switch (rep){
                  case  0:
                  default:
                      break;
                    case  1:
                        continue;//databases
                    case 2:
                        // 除外htmlfile
                        if((children[i].toLowerCase().contains(".html".toLowerCase())) || ((children[i].equals(MG.NAME_SHAREPRE))||((children[i].equals("data.file"))) ))
                            continue;
                        break;
                    case 3:
                        // Rule 3 keeps only the exact name MG.NAME_SHAREPRE plus .xml; every other
                        // preference file is deleted.
                        if((children[i].equals(MG.NAME_SHAREPRE+".xml")))
                            continue;
                        break;
                    case 4:
                        if((children[i].toLowerCase().contains(".html".toLowerCase())) || ((children[i].equals("data.file")) ))
                            continue;
                        break;
                }

                boolean success = deleteDir(new File(dir, children[i]));
                if(success){
                    MyCommon2020.NSLog(dir.toString()+"/"+ children[i] + " DELETED ");
                }else{
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Pixel sizes from MyApp2020.getProperSize, applied with COMPLEX_UNIT_PX; recomputed on each
     * doWithBootIncrease call while gMyMode is 0.
     */
    static int titleTextSize,messageTextSize,buttonTextSize,reviewButtonTextSize;

    public static void doWithBootIncrease(){

        if(isFinishLaunch){
            isFinishLaunch =false;
            return ;
        }
        // The counter lives under a _RESERVE key, so clearLocalData keeps it across a reset. A
        // stored 17 becomes 18 here, and 18 % 18 == 0 below triggers the dialog.
        int boot_num= MyLocal.share_pref().getInt("NUM_BOOT_RESERVE",0)+1;
        MyLocal.setIntValueForKey("NUM_BOOT_RESERVE",boot_num);
        MyCommon2020.NSLog(String.format(Locale.JAPAN," --- boot times - %d -- %d ",boot_num,18));

            // Fills app_id_f only once a stored id exists; the MYNOFOUND! result leaves it null,
            // so the download button stays hidden.
            if(app_id_f==null){
                String _app_id_f=MyLocal.strValueForKey("id_app_f_RESERVE");
                if(!_app_id_f.equals("MYNOFOUND!")){
                    app_id_f=_app_id_f;
                }
            }

        MyCommon2020.NSLog(String.format(Locale.JAPAN," --- boot app_id_f ---  %s   ---   %d",app_id_f,MyCommon2020.gMyMode));

        // The dialog logic runs only in mode 0; in any other mode the count still increases.
        if(MyCommon2020.gMyMode ==0) {
            // レビュー依頼ダイアログ
             titleTextSize = MyApp2020.getProperSize(26);
             messageTextSize = MyApp2020.getProperSize(16);
             buttonTextSize = MyApp2020.getProperSize(16);
             reviewButtonTextSize = MyApp2020.getProperSize(20);
            // Shows on counts 18, 36, 54 and so on, unless flg_reviewed is set.
            if((boot_num% 18 ==0 )&& !flg_reviewed){

                LayoutInflater inflater = LayoutInflater.from(MyApp2020.context);
                View dialog_view = inflater.inflate(MyApp2020.getResourceId("layout_mydialog","layout"), null);

                TextView tv_0=dialog_view.findViewById(MyApp2020.getResourceId("TextView_dialog_title","id"));
                tv_0.setText("御願い");
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize);


                TextView tv_1=dialog_view.findViewById(MyApp2020.getResourceId("TextView_dialog_message","id"));
                tv_1.setText("貴方のコメントやアドバイスがこちらの機能追加や改善の力になりますし、広告表示を減らすチャンスにもなります！\nレビューをお願いできますでしょうか？");
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_PX,messageTextSize);

                // Uses MyCommon2020.rootActivity as the dialog's context. The WebView and buttons
                // are configured after show through dialog_view, which is the view the dialog
                // displays.
                final AlertDialog dia= new AlertDialog.Builder(MyCommon2020.rootActivity)
                        .setView(dialog_view)
                        .create();
                dia.show();

                WebView webView = dialog_view.findViewById(MyApp2020.getResourceId("wv_dia_gif","id"));
                // The asset base URL lets relative references inside mydialog.html resolve against
                // the mydialog asset folder.
                webView.loadDataWithBaseURL("file:///android_asset/mydialog/", MyApp2020.getAssetsToString("mydialog/mydialog.html"), "text/html",  "UTF8",  null);
                // The cast requires the WebView's parent in the layout to be a LinearLayout; 263
                // by 200 dp is converted to pixels before assignment.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                params.width=MyApp2020.dpToPx(263);
                params.height=MyApp2020.dpToPx(200);
                webView.setLayoutParams(params);
                // White background with alpha 118 of 255, so the WebView is partly transparent.
                webView.setBackgroundColor(Color.argb(118,255,255,255));
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


                Button _button_dia_cancel= dialog_view.findViewById(MyApp2020.getResourceId("Button_dia_cancel","id"));
                _button_dia_cancel.setText("もう少し\n利用してから");
                _button_dia_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,buttonTextSize);
                // Dismiss failures are caught and logged, so the click never propagates an
                // exception.
                _button_dia_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dia.dismiss();
                        }catch (Exception e){
                            MyCommon2020.NSLog("errorssa:"+e.getLocalizedMessage());
                        }
                    }
                });


                Button _button_dia_review= dialog_view.findViewById(MyApp2020.getResourceId("Button_dia_review","id"));
                _button_dia_review.setText("★★★以上の\nレビューへ");
                _button_dia_review.setTextSize(TypedValue.COMPLEX_UNIT_PX,reviewButtonTextSize);
                // The review button leaves the dialog open and only calls
                // MyAboutReview.tryGoToReview; nothing here sets flg_reviewed.
                _button_dia_review.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            MyAboutReview.tryGoToReview();
                        }catch (Exception e){
                            MyCommon2020.NSLog("error432:"+e.getLocalizedMessage());
                        }
                    }
                });
                Button _button_dia_downloads = dialog_view.findViewById(MyApp2020.getResourceId("Button_dia_download","id"));
                // INVISIBLE rather than GONE, so the hidden button still occupies its space in the
                // layout.
                if(app_id_f==null){
                    _button_dia_downloads.setVisibility(View.INVISIBLE);
                }else {
                    _button_dia_downloads.setVisibility(View.VISIBLE);
                    _button_dia_downloads.setText("無広告版を\nダウンロード");
                    _button_dia_downloads.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                    _button_dia_downloads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                dia.dismiss();
                                // Opens the store page for app_id_f, which is non-null in this
                                // branch.
                                MyCommon2020.openMyURL(String.format(Locale.JAPAN, "https://play.google.com/store/apps/details?id=%s", app_id_f));
                            } catch (Exception e) {
                                MyCommon2020.NSLog("error432:" + e.getLocalizedMessage());
                            }
                        }
                    });
                }

            }

        }
    
    } 
    

    /**
     * Runs once initialize's lookup thread has the id; a failed lookup skips it, so the placeholder
     * is never compared or stored. When the id differs from the stored one, local data is wiped.
     * The new id is stored in finally, so a wipe that throws is not retried on every start. On a
     * first run initialize has already stored the id, so nothing is wiped.
     */
    public static void doWithUDIDchange(){
        String _IDFA_now= IDFA;
        String _IDFA_pre=MyLocal.strValueForKey("IDFA_NOW_RESERVE");
    
    if(!_IDFA_now.equals(_IDFA_pre)){
        MyCommon2020.NSLog(" IDFA changed! ");

        try {
            // The full reset keeps IDFA_NOW_RESERVE because the key ends in _RESERVE; the finally
            // block then overwrites it with the new id.
            MyResetCachesWithUD(true);
        }catch (Exception e){
            MyCommon2020.NSLog("error 004:"+e.getMessage());
        }finally {
            MyLocal.setStrValueForKey("IDFA_NOW_RESERVE",_IDFA_now);
        }
    }else{
        MyCommon2020.NSLog(" IDFA same! ");
    }
    }

    

    public static String getIDFA(){
     return IDFA;
    }

   public static String getUID(){
       String uid= MyLocal.strValueForKey("FLATFORM");
       if(!uid.equals("MYNOFOUND!")){
           MyCommon2020.NSLog("uid 取得");
       }else{
           // Builds I, six zero-padded digits from MyApp2020.r.nextInt(1000000), the device model
           // and the Android release, such as I004217_ModelX_11. It is stored under FLATFORM, a
           // key clearLocalData protects, so the uid outlives a data reset.
           uid=String.format(Locale.JAPAN,"I%06d_%s_%s",MyApp2020.r.nextInt(1000000),Build.MODEL,Build.VERSION.RELEASE);
           MyLocal.setStrValueForKey("FLATFORM",uid);
           MyCommon2020.NSLog("uid 生まれ");
       }
       return uid;

    }
    
    public static void initialize(){

        try{
            connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 网络状态

            MyApp2020.context.registerReceiver(networkStateReceiver,connectivityIntentFilter);



            MyApp2020.context.registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            //google 广告标志识别符
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        // Fetched on a separate thread, so initialize returns before the id
                        // arrives, and IDFA reads as the placeholder until then.
                        final String id = AdvertisingIdClient.getAdvertisingIdInfo(MyApp2020.context).getId();

                        String fs=MyLocal.strValueForKey("IDFA_NOW_RESERVE");
                        if(fs.equals("MYNOFOUND!")){
                            MyLocal.setStrValueForKey("IDFA_NOW_RESERVE",id);
                        }
                        IDFA=id;
                        doWithUDIDchange();
                    }catch (Exception u){
                        MyCommon2020.NSLog("idfa error:"+u.toString());
                    }
                }
            }).start();

            // The wake lock is created but not acquired here. If an earlier step in this try
            // threw, this is skipped and mWakelock stays null.
            pm = (PowerManager) MyApp2020.context.getSystemService(Context.POWER_SERVICE);
            mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,"SimpleTimer");

        }catch (Exception e){
            MyCommon2020.NSLog("device error:"+e.getMessage());
        }

    }


    /**
     * Expects initialize to have registered both receivers. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and nothing here catches it.
     */
    public static void release(){
        recoverSleep();

        MyApp2020.context.unregisterReceiver(networkStateReceiver);
        MyApp2020.context.unregisterReceiver(mBatInfoReceiver);

    }


    static public  PowerManager pm;
    static public PowerManager.WakeLock mWakelock;

    public static  void recoverSleep() {
        try{
            // Releases only when held, so repeated calls just log. A null mWakelock left by a
            // failed initialize throws inside the try and is only logged.
            if(mWakelock.isHeld()){
                mWakelock.release();
                MyCommon2020.NSLog(" Sleep recovered !! ");
            }else{
                MyCommon2020.NSLog( " mWakelock not hold ");
            }
        }catch (Exception e){
            MyCommon2020.NSLog("recoverSleep error:" + e.getMessage());
        }
    }

    public static void refreshBatteyInfo(){

    }

    public static BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // The level extra is stored raw, not divided by the scale extra; a missing extra
                // gives 0.
                batLeft = intent.getIntExtra("level", 0);// 目前电量

                // 0 未知 1 放电 2 充电 3 充满
                switch (intent.getIntExtra("status",BatteryManager.BATTERY_STATUS_UNKNOWN)){
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        batStatus = 0;
                        break;
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        batStatus = 2;
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        batStatus=1;
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        batStatus=3;
                        break;
                    // Any other status value leaves batStatus at its previous code.
                    default:
                        break;
                }
            }
        }
    };

}
