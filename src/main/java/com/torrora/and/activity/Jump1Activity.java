/*
 * Starts an embedded mini game for the caller and, on a second path, hosts a web page that is
 * wired to native code. onCreate registers a broadcast receiver and reads the stored uid, nickName
 * and authToken through GBUtils. The stored "wxLogout" value then picks one of two routes: start
 * the open-SDK login and wait, or set MiniSDK login info, start the mini app named by the intent's
 * appId and finish. When the receiver gets its broadcast, it reads the stored credentials and
 * appId again and launches the same way. The web path is initMainWebview, reached from the
 * permission callback: a main WebView exposing QuickJsInterface, a second WebView for payment
 * pages, local asset interception, and QR-scan results passed back to page JavaScript.
 */
package com.torrora.and.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.torrora.and.Constant;
import com.torrora.and.QuickJsInterface;
import com.torrora.and.TokenService;
import com.torrora.and.utils.GBUtils;
import com.quickgamesdk.aidl.GetToken;
import com.quicksdkzxing.activity.CaptureActivity;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.ExtParams;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Jump1Activity extends Activity {
    private WebView mainWebview;
    private WebView otherWebview;
    private RelativeLayout erroLayout;
    private Button qg_web_load_erro_retry;
    private GetToken getToken;
    private QuickJsInterface jsInterface;
    private ImageView splashImage;
    /**
     * Keys are full remote URLs (Constant.BOX_HOST plus a path, query string included) and values
     * are asset-relative paths under www; only initCachedFiles fills these maps.
     */
    private HashMap<String, String> cachedFilesJs = new HashMap<String, String>();
    private HashMap<String, String> cachedFilesCss = new HashMap<String, String>();
    private String html;
    private String url;
    private String path= "";
    private String uid;
    private String authToken;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 only, the reflective reset runs before super.onCreate so the activity info
        // already has an unspecified orientation when the base class reads it; the
        // setRequestedOrientation override drops requests on the same level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);


        // 创建自定义的广播接受者
        myReceiver = new MyReceiver();
        // 创建意图过滤器,设定只接收自定义签名的广播
        IntentFilter intentFilter = new IntentFilter();
        // MyReceiver reacts only to this action; it is registered before the branching below so it
        // is already in place when the login route waits for it.
        intentFilter.addAction("com.tominigame");
        // 注册广播接受者
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a context-registered receiver must declare whether it is exported;
            // NOT_EXPORTED limits delivery to broadcasts from this app.
            registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver,intentFilter);
        }

        // Layout, view ids and animations are resolved by name through GBUtils.getResId rather
        // than through R constants.
        this.setContentView(GBUtils.getResId(this, "R.layout.activity_main"));
        reSetStatusBar();
        // These three values are also re-read in MyReceiver.onReceive, so values stored after
        // creation are the ones used for a launch started by the broadcast.
        authToken = GBUtils.getString(getApplicationContext(), "authToken");
        uid = GBUtils.getString(this, "uid");
        nickName = GBUtils.getString(this, "nickName");
        OpenSdkLoginManager.getOpenSdkLoginInfo(this);
        // Empty or "2" launch the mini app at once and finish; "1" and any other non-empty value,
        // for example "0", start the login instead. Only the login routes store appId, which the
        // receiver reads back later.
        String wxLogout = GBUtils.getString(getApplicationContext(), "wxLogout");
        if (!"".equals(wxLogout)){
            if ("1".equals(wxLogout)) {
                // appId and scene are persisted because onReceive launches from the stored appId,
                // not from this intent.
                GBUtils.saveString(this, "appId", getIntent().getStringExtra("appId"));
                GBUtils.saveString(this, "scene", String.valueOf(2023));
                // This activity stays alive on this route, keeping the receiver registered until
                // the broadcast arrives or the activity is destroyed.
                OpenSdkLoginManager.login(this, true, null);
            } else if ("2".equals(wxLogout)) {
                // The token is passed as bytes from String.getBytes, which uses the platform
                // default charset.
                MiniSDK.setLoginInfo(this, new AccountInfo(uid, nickName , authToken.getBytes()), OpenSdkLoginManager.getOpenSdkLoginInfo(this));
                String appId = getIntent().getStringExtra("appId");
                // The override only returns super.getResultReceiver(), so this instance behaves
                // like a plain ExtParams.
                ExtParams extParams = new ExtParams() {
                    @Override
                    public ResultReceiver getResultReceiver() {
                        return super.getResultReceiver();
                    }
                };
                extParams.setScene(1999);
                MiniSDK.startMiniAppById(this, appId, extParams);
                // Finishing right after the launch keeps this activity off the back stack;
                // onDestroy then unregisters the receiver.
                finish();
            }else {
                GBUtils.saveString(this, "appId", getIntent().getStringExtra("appId"));
                GBUtils.saveString(this, "scene", String.valueOf(2023));
                OpenSdkLoginManager.login(this, true, null);
            }
        }else {
            MiniSDK.setLoginInfo(this, new AccountInfo(uid, nickName , authToken.getBytes()), OpenSdkLoginManager.getOpenSdkLoginInfo(this));
            String appId = getIntent().getStringExtra("appId");
            ExtParams extParams = new ExtParams() {
                @Override
                public ResultReceiver getResultReceiver() {
                    return super.getResultReceiver();
                }
            };
            extParams.setScene(1999);
            MiniSDK.startMiniAppById(this, appId, extParams);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered unconditionally in onCreate, so the unregister here always
        // has a matching registration.
        unregisterReceiver(myReceiver);
        // conn is set only by bindTokenService, so unbinding happens only after that method was
        // called.
        if (conn != null) {
            unbindService(conn);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission and result are read. Granted camera opens the scanner and any
        // other granted permission loads the web page. Denied camera does nothing, while a denied
        // non-camera permission still loads the page.
        if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            if(permissions[0].contains(Manifest.permission.CAMERA)){
                callQRCamera(this);
            }else{
                initMainWebview();
            }
        }else{
            if(permissions.length > 0 && !permissions[0].contains(Manifest.permission.CAMERA)) {
                initMainWebview();
            }
        }
    }


    /**
     * Builds a non-cancelable dialog around a WebView from dialog_layout. Both buttons have null
     * listeners, so pressing either one just dismisses the dialog.
     */
    public  void showPrivace( ){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater=getLayoutInflater();
        final View layout=inflater.inflate(GBUtils.getResId(this, "R.layout.dialog_layout"), null);
        WebView webView =  layout.findViewById(GBUtils.getResId(this, "R.id.dialog_content"));

        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.sdkvendor.example/");
        builder.setView(layout);

        builder.setCancelable(false);
        // 添加同意与退出按钮
        builder.setPositiveButton("同意", null);
        builder.setNegativeButton("退出", null);
        builder.show();
    }
    /**
     * Skips super.onBackPressed and calls the overridden finish, so leaving by back also gets the
     * fade transition.
     */
    @Override
    public void onBackPressed() {
        finish();

    }

    /**
     * Written from the worker thread started in returnBitMap.
     */
    Bitmap bitmap ;
    /**
     * Downloads the image on a new thread and decodes it into bitmap. It then sets the task
     * description (the recents label and icon) with the intent's gameName. A malformed URL ends
     * the thread silently, and I/O failures are only printed.
     */
    public void returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    ActivityManager.TaskDescription taskDescription = null;
                    Drawable.createFromStream(is, "image.jpg");
                    String gameName = getIntent().getStringExtra("gameName");
                    // Both branches build the same description; below Lollipop taskDescription
                    // stays null and is never applied because of the guard that follows.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        taskDescription = new ActivityManager.TaskDescription(gameName, bitmap);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        taskDescription = new ActivityManager.TaskDescription(gameName, bitmap);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setTaskDescription(taskDescription);
                    }
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Blocks the calling thread while downloading. It returns null when the stream fails or the
     * data cannot be decoded, and try-with-resources closes the stream in every case.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try (InputStream in = new URL(imageUrl).openStream()) {
            drawable = Drawable.createFromStream(in, "image.jpg");
        } catch (IOException e) {
            Log.d("test", e.getMessage());
        }
        if (drawable == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }

        return drawable;
    }


    public void callQRCamera(Activity activity){
        Intent intent = new Intent(activity, CaptureActivity.class);
        // Request code 10009 is what onActivityResult matches to take the scan result.
        activity.startActivityForResult(intent,10009);
    }

    /**
     * Above API 31, fullscreen is cleared from the window flags, and the decor view is set to lay
     * out under the bars and hide them. The navigation bar is drawn black and the status bar
     * transparent. At 31 and below, only the decor-view flags are set.
     */
    public void reSetStatusBar() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
            Window window = getWindow();
            View decorView = window.getDecorView();
            //让应用的主体内容占用系统状态栏的空间，并隐藏状态栏和导航栏
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            // Any level above S is also at least P, so inside this branch the cutout mode is
            // always set to short edges.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }



    /**
     * Keys are plain concatenations, so they match a request only if BOX_HOST plus the path equals
     * the URL exactly. For example, the layer.css key carries "?2.0" and will not match the URL
     * without it.
     */
    public void initCachedFiles() {
        cachedFilesCss.put(Constant.BOX_HOST + "static/framework7/dist/css/framework7.min.css", "www/css/framework7.min.css");
        cachedFilesCss.put(Constant.BOX_HOST + "static/js/layerMobile/need/layer.css?2.0", "www/css/layer.css");
        cachedFilesJs.put(Constant.BOX_HOST + "static/js/zepto.min.js", "www/js/zepto.min.js");
        cachedFilesJs.put(Constant.BOX_HOST + "static/js/layerMobile/layer.js", "www/js/layer.js");
        cachedFilesJs.put(Constant.BOX_HOST + "static/framework7/dist/js/framework7.min.js", "www/js/framework7.min.js");
    }
    private MyReceiver myReceiver;
    /**
     * Inner, non-static class so it can write the activity's fields and launch with
     * Jump1Activity.this as the context.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            authToken = GBUtils.getString(context, "authToken");
            uid = GBUtils.getString(context, "uid");
            nickName = GBUtils.getString(context, "nickName");
            MiniSDK.setLoginInfo(Jump1Activity.this, new AccountInfo(uid, nickName , authToken.getBytes()), OpenSdkLoginManager.getOpenSdkLoginInfo(context));
            ExtParams extParams = new ExtParams() {
                @Override
                public ResultReceiver getResultReceiver() {
                    return super.getResultReceiver();
                }
            };
            extParams.setScene(1999);
            // appId comes from storage and not from an intent; it is the value saved by a login
            // route in onCreate, or whatever was stored earlier if no login route ran.
            String appId = GBUtils.getString(context, "appId");
            MiniSDK.startMiniAppById(Jump1Activity.this, appId, extParams);
            // Finishing here destroys the activity, and onDestroy then unregisters this same
            // receiver.
            finish();

        }
    }

    private void initMainWebview() {
        String imeiStr = GBUtils.deviceUniqueId(this);
        Log.e("gameBox", "deviceId: " + imeiStr);
        mainWebview = this.findViewById(GBUtils.getResId(this, "R.id.mainWebview"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //接受第三方cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(mainWebview, true);
        }

        // statusBarHeight is the notch height on notched screens and the literal 25 otherwise.
        // With no notch and device id "abc", the URL ends in "statusBarHeight=25&deviceId=abc".
        String hostUrl = Constant.BOX_HOST + "/app/index?" + "manageUid=1" + "&productCode=" + Constant.PRODUCT_ID + "&channelCode=" + GBUtils.initChannelID(this) + "&theme=pointRecommand&statusBarHeight=";
        if (GBUtils.getInstance().hasNotchScreen(this))
            hostUrl += GBUtils.getInstance().getNotchHeigth(this)+"&deviceId="+imeiStr;
        else hostUrl += "25" + "&deviceId="+imeiStr;
        Log.e("gameBox", "HostUrl: " + hostUrl);
        GBUtils.getMetaData(this, "UMENG_CHANNEL");

        // The main page needs JavaScript and DOM storage for the JObject bridge added further
        // down.
        mainWebview.getSettings().setJavaScriptEnabled(true);
        mainWebview.getSettings().setSupportZoom(false);
        mainWebview.getSettings().setBuiltInZoomControls(false);
        mainWebview.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/webcache";
        File file = new File(cacheDirPath);
        if( !file.exists() ){
            file.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mainWebview.getSettings().setAppCachePath(cacheDirPath);
        mainWebview.getSettings().setDatabaseEnabled(true);
        mainWebview.getSettings().setAllowFileAccess(true);
        mainWebview.getSettings().setAppCacheEnabled(true);
        mainWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mainWebview.setHorizontalScrollBarEnabled(false);
        mainWebview.setVerticalScrollBarEnabled(false);
        mainWebview.setWebChromeClient(new MyH5WebviewChromeClient());
        mainWebview.setWebViewClient(new MyH5WebviewClient());
        // otherWebview shares the cache path but has its own client, MyWebviewClient, which
        // handles the payment redirects sent to it from the main view.
        otherWebview = this.findViewById(GBUtils.getResId(this, "R.id.otherWebview"));
        otherWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        otherWebview.getSettings().setJavaScriptEnabled(true);
        otherWebview.getSettings().setDomStorageEnabled(true);
        otherWebview.getSettings().setDatabaseEnabled(true);
        otherWebview.getSettings().setAllowFileAccess(true);
        otherWebview.getSettings().setAppCacheEnabled(true);
        otherWebview.getSettings().setSupportZoom(true);
        otherWebview.getSettings().setAppCachePath(cacheDirPath);
        otherWebview.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            otherWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        otherWebview.setWebViewClient(new MyWebviewClient());
        // The bridge holds both WebViews and the activity before the page loads, so page calls can
        // drive either view or call back into this activity.
        jsInterface = new QuickJsInterface();
        jsInterface.setWebviewObject(mainWebview);
        jsInterface.setOtherWebview(otherWebview);
        jsInterface.setMainActivity(this);
        // Added before the first load so the initial BOX_HOST page already sees JObject; later
        // navigations add or remove it in MyH5WebviewClient.
        mainWebview.addJavascriptInterface(jsInterface, "JObject");
        // GBUtils keeps its own reference to the main view, separate from the one passed
        // explicitly to callJsFunc in onActivityResult.
        GBUtils.getInstance().setWebviewObject(mainWebview);
        erroLayout = this.findViewById(GBUtils.getResId(this, "R.id.qg_web_load_erro_layout"));
        qg_web_load_erro_retry = this.findViewById(GBUtils.getResId(this, "R.id.qg_web_load_erro_retry"));
        splashImage = this.findViewById(GBUtils.getResId(this, "R.id.splashImage"));
        splashImage.setVisibility(View.GONE);
        // Retry reloads only when GBUtils reports a network; otherwise the error layout stays up
        // and a toast is shown.
        qg_web_load_erro_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (GBUtils.isNetAvailable(Jump1Activity.this)) {
                    mainWebview.reload();
                    erroLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(Jump1Activity.this, "网络异常，请检查您的网络环境", Toast.LENGTH_LONG).show();
                }
            }
        });
        Log.e("secondurl", hostUrl);
        mainWebview.loadUrl(hostUrl);
    }

    /**
     * Sends page console output to logcat as "[level] message(source:line)"; the return value is
     * left to the default behaviour.
     */
    private class MyH5WebviewChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.i("Console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Routes every navigation of the main WebView. shouldOverrideUrlLoading always returns true,
     * so the WebView never navigates on its own and each branch does the loading itself.
     */
    private class MyH5WebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 开启应用

            Log.e("gamebox", "shouldOverrideUrlLoading:  " + url);
            // The payment URL scheme is handed to an external app with ACTION_VIEW and is never
            // loaded in the WebView.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
                // 启动支付宝支付
            } else if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("https://openapi.") || url.startsWith("https://myclient.alipay")) {
                Log.e("gamebox", "启动支付宝");
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(Jump1Activity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                }
            } else if (url.startsWith("https://wx.tenpay")) {
                // This payment page loads in otherWebview with Constant.DEFAULT_REFERER as
                // Referer. Its client then catches the payment-scheme redirect the page produces.
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", Constant.DEFAULT_REFERER);
                Log.d("gamebox", "Refr:  " + extraHeaders.get("Referer"));
                mainWebview.getSettings().setJavaScriptEnabled(true);
                otherWebview.loadUrl(url, extraHeaders);
            } else {

                Map<String, String> extraHeaders = new HashMap<>();
                // Every other navigation reloads in the same view with BOX_HOST as Referer,
                // because returning true stops the WebView's own load.
                extraHeaders.put("Referer", Constant.BOX_HOST);
                // JObject is only for the box's own pages.
                if (url.startsWith(Constant.BOX_HOST)) {
                    view.addJavascriptInterface(jsInterface, "JObject");
                } else {
                    view.removeJavascriptInterface("JObject");
                }
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e("sslerror", error.toString());
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {

            if (!url.contains(Constant.BOX_HOST)) {
                url.contains(".png");
            }
            Log.i("Console", "onLoadResource url=" + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e("sslerror", error.toString());
            super.onReceivedError(view, request, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                // 请求的文件名与 assets/localsource 中的文件匹配时，直接返回本地资源
                String[] fileNames = GBUtils.getFileNamesArray(Jump1Activity.this, "localsource");
                String[] urlParts = url.split("/");

                if (fileNames.length != 0) {
                    InputStream inputStream = null;
                    for (int i = 0; i < fileNames.length; i++) {
                        // The type is picked by contains, checked in the order png, css, js, gif.
                        // For example "data.json" contains ".js" and is served as JavaScript. A
                        // matching name with none of these extensions is skipped and the loop goes
                        // on.
                        if (urlParts[urlParts.length - 1].equalsIgnoreCase(fileNames[i])) {
                            if (fileNames[i].contains(".png")) {
                                inputStream = getBaseContext().getAssets().open("localsource/" + fileNames[i]);
                                return new WebResourceResponse("image/png", "utf-8", inputStream);
                            } else if (fileNames[i].contains(".css")) {
                                inputStream = getBaseContext().getAssets().open("localsource/" + fileNames[i]);
                                return new WebResourceResponse("text/css", "utf-8", inputStream);

                            } else if (fileNames[i].contains(".js")) {
                                inputStream = getBaseContext().getAssets().open("localsource/" + fileNames[i]);
                                return new WebResourceResponse("application/x-javascript", "utf-8", inputStream);
                            } else if (fileNames[i].contains(".gif")) {
                                inputStream = getBaseContext().getAssets().open("localsource/" + fileNames[i]);
                                return new WebResourceResponse("image/gif", "utf-8", inputStream);
                            }

                        }
                    }
                } else {
                    Log.e("gamebox", "未导入assets资源");
                }

            } catch (Exception e) {

            }

            // Returning the default response lets the WebView fetch the resource from the network.
            return super.shouldInterceptRequest(view, url);

        }
    }

    /**
     * Client for otherWebview, which loads the payment pages sent from the main view.
     */
    private class MyWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("gamebox", "shouldOverrideUrlLoading22:  " + url);
            // After the external payment app is started, the second view is cleared and hidden.
            // The page in the main view is then told through callJsWXOpend with the URL.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
                otherWebview.loadUrl("");
                otherWebview.setVisibility(View.INVISIBLE);
                jsInterface.callJsWXOpend(url);

            } else {
                // Non-payment URLs stay in this view with BOX_HOST as Referer, since returning
                // true stops the default navigation.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", Constant.BOX_HOST);
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.e("errorresponse", errorResponse.toString());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e("errorresponse", error.toString());
            super.onReceivedSslError(view, handler, error);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e("sslerror", error.toString());
            super.onReceivedError(view, request, error);

        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("gamebox", "onConfigurationChanged");
    }


    @Override
    protected void onStop() {
        super.onStop();

        Log.d("gamebox", "onStop");
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped on API 26, matching the reflective reset in
        // fixOrientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Sets screenOrientation on the Activity's private mActivityInfo by reflection. It returns
     * false if the field cannot be found or read, and true otherwise.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish, including the back key and the receiver's launch: the fade-in
        // resource animates the incoming activity and 0 gives no exit animation.
        overridePendingTransition(GBUtils.getResId(this, "R.anim.activity_fade_in"), 0);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result for this request code goes to Tencent.onActivityResultData together with the
        // listener built by GBUtils.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, GBUtils.getInstance().initIUListener());
        }

        // Scan result: result_type 1 gives result_string and 2 gives "QR Fail". Any other type, or
        // a null intent, leaves the result empty and nothing is sent. A null extras bundle returns
        // at once.
        if(requestCode == 10009){
            String result = "";
            if(data != null){
                //获取扫码结果
                Bundle bundle = data.getExtras();
                if (bundle == null){
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    result = bundle.getString("result_string");
                } else if (bundle.getInt("result_type") == 2) {
                    result = "QR Fail";
                } else {
                    result = "";
                }
            }
            try {
                if(!result.equals("")){
                    // The page receives {"action":"callQRCamera","params":{"data":<result>}}
                    // through GBUtils.callJsFunc on the main WebView.
                    JSONObject returnJson = new JSONObject();
                    JSONObject returnData = new JSONObject();
                    returnData.put("data",result);
                    returnJson.put("action","callQRCamera");
                    returnJson.put("params", returnData);
                    Log.e("gamebox", "callQRCamera jsonObject: " + returnJson.toString());
                    GBUtils.getInstance().callJsFunc(returnJson,mainWebview);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private ServiceConnection conn;
    /**
     * Binds TokenService with an explicit intent, and BIND_AUTO_CREATE creates the service if
     * needed. getToken stays null until onServiceConnected runs later on the main thread. conn is
     * kept so onDestroy can unbind it.
     */
    public void bindTokenService() {
        conn = new ServiceConnection() {//创建ServiceConnection接口
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //调用asInterface传入Ibinder获取对应的AIDL对象
                getToken = GetToken.Stub.asInterface(service);

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent();
        intent.setAction("com.gamebox.getToken");
        intent.setPackage(getPackageName());
        Intent it = new Intent(this, TokenService.class);        //显示意图，即明确指定将要启动的组件
        bindService(it, conn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d("gamebox", "onResume");
        // The pause calls for both analytics SDKs are paired with the resume calls in onResume, so
        // the two must be kept together.
        AppLog.onPause(this);

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("gamebox", "onResume");
        AppLog.onResume(this);

        MobclickAgent.onResume(this);
    }

}
