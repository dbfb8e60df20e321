/*
 * Stand-in for the AppLovin SDK's utilities (no ad service here).
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinSdkUtils {
	public static void runOnUiThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
