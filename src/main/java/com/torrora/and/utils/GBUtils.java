/*
 * Static helpers for the "gamebox" preferences, resource ids, app meta-data, network and asset
 * checks, plus instance helpers for the notch, the status bar height and calling the page's
 * callJsFunc. Every preference call records the application context in a static field. The sign-in
 * listener later uses that context to store the account and send its broadcast, so some preference
 * call must run before the listener fires.
 */
package com.torrora.and.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowInsets;
import android.webkit.WebView;

import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.io.IOException;

/**
 * The app's stored values (SharedPreferences "gamebox"), resources and device facts, and the
 * sign-in listener that writes the stored account.
 */
public class GBUtils {

    private static final String TAG = "GBUtils";
    private static final GBUtils INSTANCE = new GBUtils();
    /** The application context of the last stored-value call, for the sign-in listener. */
    private static Context appContext;
    private WebView webView;

    public static GBUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Both getString and saveString come through here, and initIUListener depends on the
     * appContext this sets.
     */
    private static SharedPreferences preferences(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("gamebox", Context.MODE_PRIVATE);
    }

    /** The stored value, "" when absent. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The id of "R.type.name" in this app. */
    public static int getResId(Context context, String name) {
        // "R.layout.main" splits into R, layout and main, then looks up main of type layout. A
        // name with fewer than three parts throws, and an unknown name gives 0.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static String deviceUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns an integer meta-data value 5 into "5". No meta-data, a missing
            // key or an unknown package all give "".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String initChannelID(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, which counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String[] getFileNamesArray(Context context, String assetFolder) {
        try {
            return context.getAssets().list(assetFolder);
        } catch (IOException e) {
            return new String[0];
        }
    }

    public boolean hasNotchScreen(Activity activity) {
        // Display cutouts are only reported from API 28 (P) on, so older devices count as having
        // no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached, which also reads as no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** The status bar's height in dp. */
    public int getNotchHeigth(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Converts px back to dp and truncates: 72 px at density 3.0 gives 24, and 80 px at 2.75
        // gives 29.
        return (int) (activity.getResources().getDimensionPixelSize(id) / activity.getResources().getDisplayMetrics().density);
    }

    public void setWebviewObject(WebView webView) {
        this.webView = webView;
    }

    /** Hands the JSON to the page's callJsFunc. */
    public void callJsFunc(JSONObject json, WebView webView) {
        // The JSON's toString is spliced in as an object literal, for example
        // callJsFunc({"action":...}). The result callback is null, so the page's return value is
        // ignored. The webView argument is used, not the field.
        webView.evaluateJavascript("callJsFunc(" + json + ")", null);
    }

    /**
     * The sign-in listener: on success it stores the account, sets wxLogout "2" and tells this
     * app with the "com.tominigame" broadcast; on cancel it stores nothing.
     */
    public IUiListener initIUListener() {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // The cast requires a JSONObject response. optString gives "" for any missing key,
                // so absent fields are stored as empty strings.
                JSONObject json = (JSONObject) response;
                saveString(appContext, "uid", json.optString("openid"));
                saveString(appContext, "authToken", json.optString("access_token"));
                saveString(appContext, "nickName", json.optString("nickname"));
                saveString(appContext, "wxLogout", "2");
                // setPackage keeps the broadcast to this app's receivers.
                appContext.sendBroadcast(new Intent("com.tominigame").setPackage(appContext.getPackageName()));
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "sign-in cancelled");
            }
        };
    }
}
