package com.mirovex.popupvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;

public class SplashScreen extends Activity {

    boolean navigating = false;
    private final Handler handler = new Handler();

    /**
     * Initializes Mobile Ads and opens PopupModeActivity, the folder list, once, 3000 ms after the
     * splash layout is shown.
     */
    private void showSplash() {
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(getApplicationContext(), getString(R.string.appid));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openHome();
            }
        }, 3000);
    }

    private void openHome() {
        navigating = false;
        Intent i = new Intent(SplashScreen.this, PopupModeActivity.class);
        startActivity(i);
        // finish removes the splash from the back stack, so Back from home does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and any setContentView. A window feature requested after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        showSplash();
    }

    /**
     * Drops the pending open, so a splash that was left or recreated does not open home later.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
