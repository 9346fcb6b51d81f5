// Stand-in for the splash ad SDK cj.mobile: no ad is requested; a placeholder ad is shown
// when the device is online, and closes after a 5 s countdown.
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cj.mobile.listener.CJSplashListener;

/**
 * loadAd stores the listener that showAd uses and reports onLoad or onError from connectivity
 * alone; showAd calls onShow and posts onClose after 5000 ms, which destroy cancels.
 */
public class CJSplash {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CJSplashListener listener;

    public void loadAd(Activity activity, String adId, int width, int height, CJSplashListener listener) {
        this.listener = listener;
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onError("-1", "no network");
        } else {
            listener.onLoad();
        }
    }

    public void showAd(Activity activity, ViewGroup container) {
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> listener.onClick());
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onShow();
        handler.postDelayed(listener::onClose, 5000);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
