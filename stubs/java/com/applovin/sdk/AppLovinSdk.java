/*
 * Stand-in for the AppLovin SDK's entry point (no ad service here): one instance per process,
 * initialized once initializeSdk is called.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	public static final String VERSION = "stand-in";

	private static final AppLovinSdk instance = new AppLovinSdk();

	private volatile boolean initialized;

	public static AppLovinSdk getInstance(Context context) {
		return instance;
	}

	public void initializeSdk() {
		initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}
}
