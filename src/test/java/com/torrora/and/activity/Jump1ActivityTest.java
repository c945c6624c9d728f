/*
 * Exercises Jump1Activity under Robolectric by checking what it leaves behind: GBUtils
 * preferences, the LoginManager account, the game screen AppFlow recorded, started intents,
 * WebView shadows, the dialog, logs and toasts. Every test starts from controller, which stores
 * wxLogout before the full setup lifecycle runs, so that value picks the branch taken during
 * creation. Tests that need the web page go through withPage, which adds the granted phone-state
 * answer to request 1, and then drive the page's clients and callbacks directly.
 */
package com.torrora.and.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.mgame.app.R;
import com.quickgamesdk.aidl.GetToken;
import com.quicksdkzxing.activity.CaptureActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.torrora.and.AppFlow;
import com.torrora.and.Constant;
import com.torrora.and.QuickJsInterface;
import com.torrora.and.TokenService;
import com.torrora.and.utils.GBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Jump1Activity started with the extras appId and gameName. */
@RunWith(RobolectricTestRunner.class)
public class Jump1ActivityTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * wxLogout is saved before buildActivity because setup() runs create, start and resume in one
     * go, and the branch is expected to be taken by then.
     */
    private ActivityController<Jump1Activity> controller(String wxLogout) {
        GBUtils.saveString(app, "wxLogout", wxLogout);
        Intent intent = new Intent(app, Jump1Activity.class).putExtra("appId", "1108291530").putExtra("gameName", "欢乐斗地主");
        return Robolectric.buildActivity(Jump1Activity.class, intent).setup();
    }

    /** A Jump1Activity that waits for the sign-in, with its web page set up. */
    private Jump1Activity withPage() {
        Jump1Activity jump = controller("1").get();
        // Request 1 with READ_PHONE_STATE granted is the answer the main page is expected to load
        // on; the "1" above keeps the activity open instead of finishing straight into a game.
        jump.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{GRANTED});
        return jump;
    }

    private static WebView web(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void wxLogoutEmptyOrTwoOpensGameAtOnce() {
        // Both values skip sign-in. Each round stores its own uid (u, then u2), so the
        // LoginManager check shows that the account came from this round's preferences and not
        // from the round before.
        for (String wxLogout : new String[]{"", "2"}) {
            GBUtils.saveString(app, "uid", "u" + wxLogout);
            Jump1Activity jump = controller(wxLogout).get();
            assertEquals("u" + wxLogout, LoginManager.getInstance().getAccountInfo().uid);
            assertEquals("game 1108291530 scene 1999", AppFlow.gameScreen(jump).describe());
            assertTrue(jump.isFinishing());
        }
    }

    @Test
    public void wxLogoutOneOrOtherSavesGameAndWaitsForSignIn() {
        // Any other value, even x, takes the sign-in path: appId and scene 2023 are saved for
        // later and the activity stays open.
        for (String wxLogout : new String[]{"1", "x"}) {
            Jump1Activity jump = controller(wxLogout).get();
            assertEquals("1108291530", GBUtils.getString(app, "appId"));
            assertEquals("2023", GBUtils.getString(app, "scene"));
            // 11101 is OpenSdkLoginManager.REQUEST_LOGIN, the request code its login() starts the
            // sign-in screen with.
            assertEquals(11101, shadowOf(jump).getNextStartedActivityForResult().requestCode);
            assertFalse(jump.isFinishing());
        }
    }

    @Test
    public void completedSignInStoresAccountAndOpensSavedGame() {
        Jump1Activity jump = controller("1").get();
        // With a completed "qq" answer the account is stored and pushed into LoginManager, and
        // wxLogout becomes "2". By the first test, that makes the next launch open a game at once.
        // The game opened here uses scene 1999, not the 2023 saved earlier.
        AppFlow.answerSignIn(jump, "qq");
        assertEquals("小明", GBUtils.getString(app, "nickName"));
        assertFalse(GBUtils.getString(app, "uid").isEmpty());
        assertFalse(GBUtils.getString(app, "authToken").isEmpty());
        assertEquals("2", GBUtils.getString(app, "wxLogout"));
        assertEquals(GBUtils.getString(app, "uid"), LoginManager.getInstance().getAccountInfo().uid);
        assertEquals("小明", LoginManager.getInstance().getAccountInfo().nick);
        assertEquals("game 1108291530 scene 1999", AppFlow.gameScreen(jump).describe());
        assertTrue(jump.isFinishing());
    }

    @Test
    public void cancelledSignInStoresNothing() {
        Jump1Activity jump = controller("1").get();
        // A null answer is a cancelled sign-in: nothing is stored, wxLogout stays "1" so the next
        // launch asks again, and the activity keeps waiting.
        AppFlow.answerSignIn(jump, null);
        assertEquals("", GBUtils.getString(app, "authToken"));
        assertEquals("1", GBUtils.getString(app, "wxLogout"));
        assertFalse(jump.isFinishing());
    }

    @Test
    public void permissionAnswerLoadsBoxPageAndRetryReloads() {
        Jump1Activity jump = withPage();
        WebView main = web(jump, R.id.mainWebview);
        String url = shadowOf(main).getLastLoadedUrl();
        // Only the part up to theme= is fixed; the URL must also carry the deviceId that
        // GBUtils.deviceUniqueId gives.
        assertTrue(url, url.startsWith(Constant.BOX_HOST + "/app/index?manageUid=1&productCode=1&channelCode=mgame&theme="));
        assertTrue(url.contains("&deviceId=" + GBUtils.deviceUniqueId(jump)));
        assertTrue(shadowOf(main).getJavascriptInterface("JObject") instanceof QuickJsInterface);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, main.getSettings().getMixedContentMode());
        // Empty arrays, as Android passes when a permission request is interrupted, must still
        // leave the other web view with a client.
        jump.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNotNull(shadowOf(web(jump, R.id.otherWebview)).getWebViewClient());

        View errorLayout = jump.findViewById(R.id.qg_web_load_erro_layout);
        // The error layout is shown by hand. With a network, retry reloads exactly once and hides
        // the layout; without one, retry only shows the network-error toast.
        errorLayout.setVisibility(View.VISIBLE);
        jump.findViewById(R.id.qg_web_load_erro_retry).performClick();
        assertEquals(1, shadowOf(main).getReloadInvocations());
        assertEquals(View.GONE, errorLayout.getVisibility());
        shadowOf((ConnectivityManager) jump.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        jump.findViewById(R.id.qg_web_load_erro_retry).performClick();
        assertEquals("网络异常，请检查您的网络环境", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Calls the main page's WebViewClient as the WebView would for each navigation. The link order
     * matters: the box-page step only proves that JObject comes back because the plain http link
     * just before it removed JObject.
     */
    @Test
    public void pageClientsRouteLinksAndAnswerLocalFiles() {
        Jump1Activity jump = withPage();
        WebView main = web(jump, R.id.mainWebview);
        WebView other = web(jump, R.id.otherWebview);
        WebViewClient client = shadowOf(main).getWebViewClient();
        // App-scheme links leave the WebView as ACTION_VIEW intents that carry the link unchanged.
        for (String app : new String[]{"weixin://wap/pay?id=1", "alipays://platformapi/startapp"}) {
            client.shouldOverrideUrlLoading(main, app);
            Intent view = shadowOf(jump).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(app, view.getDataString());
        }
        // A payment page opens in the other web view with Constant.DEFAULT_REFERER. Any other http
        // link stays in the main page without JObject. The box page gets JObject back, with
        // Constant.BOX_HOST as Referer.
        client.shouldOverrideUrlLoading(main, "https://wx.tenpay.com/pay");
        assertEquals("https://wx.tenpay.com/pay", shadowOf(other).getLastLoadedUrl());
        assertEquals(Constant.DEFAULT_REFERER, shadowOf(other).getLastAdditionalHttpHeaders().get("Referer"));
        client.shouldOverrideUrlLoading(main, "http://other.example/page");
        assertEquals("http://other.example/page", shadowOf(main).getLastLoadedUrl());
        assertNull(shadowOf(main).getJavascriptInterface("JObject"));
        client.shouldOverrideUrlLoading(main, "https://box.sdkvendor.example/list");
        assertTrue(shadowOf(main).getJavascriptInterface("JObject") instanceof QuickJsInterface);
        assertEquals("https://box.sdkvendor.example/list", shadowOf(main).getLastLoadedUrl());
        assertEquals(Constant.BOX_HOST, shadowOf(main).getLastAdditionalHttpHeaders().get("Referer"));

        // layer.css under the box host is answered from a local file as text/css; null for any
        // other file lets the WebView fetch it normally.
        WebResourceResponse local = client.shouldInterceptRequest(main, Constant.BOX_HOST + "static/css/layer.css");
        assertEquals("text/css", local.getMimeType());
        assertNull(client.shouldInterceptRequest(main, Constant.BOX_HOST + "static/css/other.css"));

        // Opened from the other web view, an app link also hides that view and tells the main page
        // through a callJsWXOpend script.
        shadowOf(other).getWebViewClient().shouldOverrideUrlLoading(other, "weixin://wap/pay?id=2");
        assertEquals("weixin://wap/pay?id=2", shadowOf(jump).getNextStartedActivity().getDataString());
        assertEquals(View.INVISIBLE, other.getVisibility());
        assertTrue(shadowOf(main).getLastEvaluatedJavascript().contains("\"action\":\"callJsWXOpend\""));
    }

    /**
     * Request 3 with CAMERA granted starts the scanner for result 10009. In each round the test
     * types into the CaptureActivity stub, which returns result_type 1 with the text, or
     * result_type 2 when nothing was typed. The page then gets either the text or QR Fail, and
     * callQRCamera starts the next scan.
     */
    @Test
    public void cameraGrantScansAndSendsResultToPage() {
        Jump1Activity jump = withPage();
        jump.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{GRANTED});
        WebView main = web(jump, R.id.mainWebview);
        for (String typed : new String[]{"hello", ""}) {
            ShadowActivity.IntentForResult scan = shadowOf(jump).getNextStartedActivityForResult();
            assertEquals(10009, scan.requestCode);
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
            ((EditText) capture.getWindow().getDecorView().findViewWithTag("code")).setText(typed);
            capture.getWindow().getDecorView().findViewWithTag("confirm").performClick();
            shadowOf(jump).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            String data = typed.isEmpty() ? "QR Fail" : typed;
            assertEquals("callJsFunc({\"action\":\"callQRCamera\",\"params\":{\"data\":\"" + data + "\"}})",
                    shadowOf(main).getLastEvaluatedJavascript());
            jump.callQRCamera(jump);
        }
        main.evaluateJavascript("before", null);
        // An OK result whose Intent has no result_type must send nothing to the page, so the
        // marker script set just before stays the last one evaluated.
        shadowOf(jump).receiveResult(shadowOf(jump).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("before", shadowOf(main).getLastEvaluatedJavascript());
    }

    /**
     * The dialog is not cancelable, so back or a touch outside cannot dismiss it and one of the
     * two buttons must be chosen.
     */
    @Test
    public void privacyDialogShowsPolicyAndIsNotCancelable() {
        Jump1Activity jump = controller("1").get();
        jump.showPrivace();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        WebView policy = dialog.findViewById(R.id.dialog_content);
        assertEquals("https://www.sdkvendor.example/", shadowOf(policy).getLastLoadedUrl());
    }

    @Test
    public void recentsEntryGetsGameNameAndDownloadedIcon() throws Exception {
        // Port 0 lets the system pick a free port; the server hands out one of the app's own
        // drawables as the icon.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/nut_sdk_splash_logo_portrait.png"));
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        try {
            Jump1Activity jump = controller("1").get();
            // The download runs in the background, so the test polls up to 100 × 50 ms, about 5 s.
            // Each poll reads the private mTaskDescription, which setTaskDescription fills.
            jump.returnBitMap("http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png");
            Field field = Activity.class.getDeclaredField("mTaskDescription");
            field.setAccessible(true);
            ActivityManager.TaskDescription description = null;
            for (int i = 0; i < 100 && (description == null || description.getLabel() == null); i++) {
                Thread.sleep(50);
                description = (ActivityManager.TaskDescription) field.get(jump);
            }
            // The label comes from the gameName extra, and the icon is expected at width 48.
            assertEquals("欢乐斗地主", description.getLabel());
            assertEquals(48, description.getIcon().getWidth());

            // System.err is swapped for an auto-flushing buffer so the loop below sees the failed
            // download's output. The finally block restores it and stops the server even if an
            // assertion fails.
            System.setErr(new PrintStream(errors, true));
            // Port 1 is expected to refuse the connection, and the activity is expected to report
            // this on System.err as a ConnectException.
            jump.returnBitMap("http://127.0.0.1:1/icon.png");
            for (int i = 0; i < 100 && errors.size() == 0; i++) {
                Thread.sleep(50);
            }
        } finally {
            System.setErr(err);
            server.stop(0);
        }
        assertTrue(errors.toString().contains("ConnectException"));
    }

    @Test
    public void tokenServiceGivesStoredToken() throws Exception {
        GBUtils.saveString(app, "authToken", "token-1");
        // bindService for TokenService is wired to the binder that a created TokenService returns
        // from onBind.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, TokenService.class),
                Robolectric.buildService(TokenService.class).create().get().onBind(new Intent(app, TokenService.class)));
        Jump1Activity jump = controller("1").get();
        jump.bindTokenService();
        // The connection callback arrives through the main looper, which must be idled before the
        // private getToken field is read.
        shadowOf(Looper.getMainLooper()).idle();
        Field field = Jump1Activity.class.getDeclaredField("getToken");
        field.setAccessible(true);
        assertEquals("token-1", ((GetToken) field.get(jump)).getToken());
    }

    @Test
    public void resumeAndPauseTellAnalytics() {
        ActivityController<Jump1Activity> controller = controller("1");
        controller.pause();
        String name = Jump1Activity.class.getName();
        // The AppLog stub logs each call under the tag AppLog, so entries 0 and 1 show that resume
        // came before pause.
        assertEquals("onResume " + name, ShadowLog.getLogsForTag("AppLog").get(0).msg);
        assertEquals("onPause " + name, ShadowLog.getLogsForTag("AppLog").get(1).msg);
    }

    @Test
    public void backFinishesWithFadeIn() {
        Jump1Activity jump = controller("1").get();
        jump.onBackPressed();
        assertTrue(jump.isFinishing());
        assertEquals(R.anim.activity_fade_in, shadowOf(jump).getPendingTransitionEnterAnimationResourceId());
    }
}
