/*
 * Shows a splash screen that ends by opening HomeActivity and finishing itself. When
 * MainActivity.readFirst returns true it only waits two seconds; otherwise it waits for the ad
 * container to be measured, loads a splash ad at that size and shows it once loaded. An ad error
 * or close leads home. A click sets isclick, onPause turns that into isOpenOther, which stops
 * onClose from navigating, and onResume navigates instead.
 */
package com.serenegiant.usbcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

import com.gyf.immersionbar.ImmersionBar;
import com.norretro.usbcamera.molink.R;

public class SplashActivity extends Activity {
    private FrameLayout flSplash;
    /**
     * Set only by the ad's onClick; onPause and onResume read it.
     */
    private boolean isclick;
    /**
     * Becomes true only when the activity pauses after a click.
     */
    private boolean isOpenOther;
    private Activity activity;
    /**
     * Kept so onDestroy can cancel the delayed navigation; only assigned on the no-ad branch.
     */
    private Runnable goHome;
    CJSplash splash = new CJSplash();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBarScreen();
        setContentView(R.layout.activity_loading);

        activity = this;
        flSplash = findViewById(R.id.adsFl);
        // No ad is requested on this branch; HomeActivity opens after 2000 ms.
        if (MainActivity.readFirst(this)) {
            flSplash.postDelayed(goHome = new Runnable() {
                @Override
                public void run() {
                    goHomeActivity();
                }
            }, 2000);
        } else {
            // A width of 0 means the container has not been laid out yet, so the ad would get a
            // zero size.
            if (flSplash.getWidth() == 0) {
                // Wait for the first layout pass so the ad container has a size
                flSplash.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        loadSplash(flSplash.getWidth(), flSplash.getHeight());
                        // Removing the listener after its first call stops later layout passes
                        // from loading another ad.
                        flSplash.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                loadSplash(flSplash.getWidth(), flSplash.getHeight());
            }
        }
    }

    public void setBarScreen() {
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar();
        // isBarDarkFont returns false here, so dark status bar text is applied only if a subclass
        // overrides it.
        if (isBarDarkFont()) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        immersionBar.init();
    }

    private void loadSplash(int width, int height) {
        // Captured so each callback can log the elapsed load time in milliseconds.
        final long timeStart = System.currentTimeMillis();
        Log.e("广告请求日志：", "开屏调用start");
        splash.loadAd(this, "YOUR_SPLASH_AD_ID", width, height, new CJSplashListener() {
            @Override
            public void onShow() {
                Log.e("ly_ad", "onShow");
            }

            @Override
            public void onError(String code, String message) {
                long timeEnd = System.currentTimeMillis();
                Log.e("ly_ad", "onError");
                Log.e("广告请求日志：", "开屏回调onError,time:" + (timeEnd - timeStart));
                goHomeActivity();
            }

            @Override
            public void onLoad() {
                Log.e("ly_ad", "onLoad");
                long timeEnd = System.currentTimeMillis();
                Log.e("广告请求日志：", "开屏回调onLoad,time:" + (timeEnd - timeStart));
                splash.showAd(activity, flSplash);
            }

            @Override
            public void onClick() {
                Log.e("ly_ad", "onClick");
                isclick = true;
            }

            @Override
            public void onClose() {
                Log.e("ly_ad", "onClose");
                // When the ad click opened another screen, onResume handles the navigation
                if (!isOpenOther) {
                    goHomeActivity();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause after a click means the ad opened another screen.
        if (isclick) {
            isOpenOther = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isclick) {
            // Returning from the screen opened by an ad click
            goHomeActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending two-second navigation so HomeActivity is not started after this
        // activity is destroyed.
        flSplash.removeCallbacks(goHome);
        splash.destroy();
        super.onDestroy();
    }

    private void goHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the splash from the back stack, so Back from HomeActivity does not
        // return here.
        finish();
    }

    public boolean isBarDarkFont() {
        return false;
    }
}
