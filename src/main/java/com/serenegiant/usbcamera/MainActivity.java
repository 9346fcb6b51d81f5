/*
 * Reads a private preference flag that is true only until the first call, which clears it.
 */
package com.serenegiant.usbcamera;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class MainActivity extends Activity {

    /**
     * True on the first launch after install only; records the launch.
     */
    public static boolean readFirst(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        boolean first = prefs.getBoolean("first", true);
        // apply updates memory at once, so an immediate second call already sees false.
        prefs.edit().putBoolean("first", false).apply();
        return first;
    }
}
