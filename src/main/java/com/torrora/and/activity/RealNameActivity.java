package com.torrora.and.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mgame.app.R;
import com.torrora.and.Constant;
import com.torrora.and.utils.GBUtils;
import com.torrora.and.utils.QGSdkUtils;
import com.quicksdk.net.InitData;
import com.quicksdk.net.QGCallBack;
import com.quicksdk.videoplay.NetUtil;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects a name and an ID number and checks them through NetUtil. On success it pushes the
 * stored account into MiniSDK and opens the shop.
 */
public class RealNameActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏和导航栏
        immersiveFullScreen();
        // The layout is resolved by its name string through GBUtils, while views are looked up by
        // R.id.
        setContentView(GBUtils.getResId(this,"R.layout.activity_realname"));
        initView();
    }

    /**
     * 隐藏状态栏和导航栏，全面屏
     *
     */
    private void immersiveFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // 适配极致全面屏
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    private void initView() {
        TextView tvSubmit = findViewById(R.id.tv_submit);
        EditText etName = findViewById(R.id.et_name);
        EditText etIdCard = findViewById(R.id.et_idcard);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(etName.getText().toString(), etIdCard.getText().toString());
            }
        });
    }

    /**
     * 打开游戏页面
     */
    private void openGameActivity() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(RealNameActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3 * 1000);
    }

    private void submit(String name, String idCard) {
        // TextUtils.isEmpty already covers both null and "". Whitespace-only input passes, and
        // name is checked before the ID number, so one tap shows at most one toast.
        if (TextUtils.isEmpty(name) || "".equals(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idCard) || "".equals(idCard)) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = GBUtils.getString(this, "authToken");
        // The token comes from the same "authToken" key that goToMiniGame reads later.
        NetUtil.checkRealName(this, String.valueOf(1), QGSdkUtils.getDeviceID(this), token, Constant.PRODUCT_ID, name, idCard, Constant.CHANNEL_ID, new QGCallBack() {
            @Override
            public void onSuccess(InitData result) {

            }

            @Override
            public void onSuccess(String result) {
                // The response must be JSON with a boolean "status". Bad JSON or a missing key
                // is reported as a failed check.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        goToMiniGame();
                    } else {
                        String message = jsonObject.getString("message");
                        // runOnUiThread puts the toast on the main thread, whatever thread
                        // delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RealNameActivity.this,message,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    onFailed("认证失败");
                }
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RealNameActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Reads the stored account again, hands it to MiniSDK, opens shop "1999" and closes this
     * screen.
     */
    private void goToMiniGame() {
        Toast.makeText(this, "认证成功", Toast.LENGTH_SHORT).show();
        String authToken = GBUtils.getString(this, "authToken");
        String uid = GBUtils.getString(this, "uid");
        String nickName = GBUtils.getString(this, "nickName");
        OpenSdkLoginInfo openSdkLoginInfo = OpenSdkLoginManager.getOpenSdkLoginInfo(this);
        MiniSDK.setLoginInfo(RealNameActivity.this, new AccountInfo(uid,nickName,authToken.getBytes()), openSdkLoginInfo);
        MiniSDK.enterShop(this, "1999");
        finish();
    }


}
