package com.torrora.and.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mgame.app.R;

/**
 * A full-screen splash built entirely in code, with no layout resource. After 3 seconds it opens
 * MainActivity and finishes.
 */
public class SplashActivity extends Activity {
    /**
     * The handler uses the main looper, so the delayed start runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏和导航栏
        immersiveFullScreen();
        initView();
        openGameActivity();
    }

    /**
     * 隐藏状态栏和导航栏，全面屏
     *
     */
    private void immersiveFullScreen() {
        // These flags hide both bars. With IMMERSIVE_STICKY, a swipe shows them briefly and they
        // hide again.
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
        FrameLayout root = new FrameLayout(this);
        LinearLayout backgroundView = new LinearLayout(this);
        backgroundView.setOrientation(LinearLayout.VERTICAL);
        backgroundView.setGravity(Gravity.CENTER);
        backgroundView.setBackgroundColor(Color.WHITE);

        ImageView splashIv = new ImageView(this);
        splashIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bar area, which matches the full-screen window.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.togethergame_sdk_splash_background_landscape);
            // The bitmap is scaled to exactly the screen height, keeping its aspect ratio. For
            // example, a 1280x720 source on a 1080 px tall screen gives a factor of 1.5, so the
            // result is 1920x1080 and CENTER_CROP trims the width.
            float widthScaleFactor = (float) displayMetrics.heightPixels / srcBitmap.getHeight();
            // The int cast truncates the scaled width. Passing false gives unfiltered scaling.
            Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, (int)(srcBitmap.getWidth() * widthScaleFactor), displayMetrics.heightPixels, false);
            splashIv.setImageBitmap(bitmap);
        } else {
            Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.togethergame_sdk_splash_background_portrait);
            float widthScaleFactor = (float) displayMetrics.heightPixels / srcBitmap.getHeight();
            Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, (int)(srcBitmap.getWidth() * widthScaleFactor), displayMetrics.heightPixels, false);
            splashIv.setImageBitmap(bitmap);
        }
        backgroundView.addView(splashIv);

        LinearLayout contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout logoContainer = new LinearLayout(this);
        logoContainer.setOrientation(LinearLayout.VERTICAL);
        logoContainer.setGravity(Gravity.CENTER);
        logoContainer.setBackgroundColor(Color.TRANSPARENT);
        // Weight 1 lets the logo container take the leftover height, which pushes the slogan to
        // the bottom.
        logoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        ImageView logoIv = new ImageView(this);
        logoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoIv.setImageResource(R.drawable.togethergame_sdk_splash_logo);

        ImageView sloganIv = new ImageView(this);
        sloganIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sloganIv.setImageResource(R.drawable.togethergame_sdk_splash_slogan);

        LinearLayout.LayoutParams ivLogoParams = null;
        LinearLayout.LayoutParams ivSloganParams = null;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Widths are fractions of the screen width. For example, 2400 px in landscape gives a
            // 375 px logo and a 480 px slogan; 1080 px in portrait gives 360 and 450. Margins are
            // raw pixels, not dp.
            ivLogoParams = new LinearLayout.LayoutParams((int) (displayMetrics.widthPixels / 6.4), LinearLayout.LayoutParams.WRAP_CONTENT);
            ivSloganParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
            ivLogoParams.bottomMargin = 80;
            ivSloganParams.bottomMargin = 24;
        } else {
            ivLogoParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            ivSloganParams = new LinearLayout.LayoutParams((int) (displayMetrics.widthPixels / 2.4), LinearLayout.LayoutParams.WRAP_CONTENT);
            ivLogoParams.bottomMargin = 420;
            ivSloganParams.bottomMargin = 36;
        }
        logoIv.setLayoutParams(ivLogoParams);
        sloganIv.setLayoutParams(ivSloganParams);
        logoContainer.addView(logoIv);

        contentView.addView(logoContainer);
        contentView.addView(sloganIv);
        // The background is added first, so the logo layer draws on top in the FrameLayout.
        root.addView(backgroundView);
        root.addView(contentView);
        setContentView(root);
    }

    /**
     * 打开游戏页面
     */
    private void openGameActivity() {
        // The 3000 ms delay sets how long the splash shows. finish() keeps it off the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back or a recreation within the 3 s leaves no pending start behind.
        handler.removeCallbacksAndMessages(null);
    }


}
