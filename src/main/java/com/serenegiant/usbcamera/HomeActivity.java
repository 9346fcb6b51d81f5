package com.serenegiant.usbcamera;

import android.app.Activity;

/**
 * The screen the splash leads to; its content is not part of this code.
 */
public class HomeActivity extends Activity {
}
