/*
 * The application's start. Off the main thread it stores the ad config document (when the
 * network is up) and starts the SDK side; then, on the main thread, it initializes AppLovin and
 * creates the app open ad and the interstitial from the stored ad unit ids.
 */
package com.zalrozo.ads;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.vungle.ads.internal.VungleInitializer;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class App extends Application {

	AppOpenAdManager appOpenAdManager;

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(this::start, "app-start").start();
	}

	private void start() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (NetworkUtils.isNetworkAvailable(this)) {
			storeAdConfig(preferences);
		}
		VungleInitializer.init(this);
		new Handler(Looper.getMainLooper()).post(() -> {
			AppLovinSdk.getInstance(this).initializeSdk();
			appOpenAdManager = new AppOpenAdManager(this);
			InterstitialAdManager.getInstance().init(this, preferences.getString("applovin_interstitial", ""));
		});
	}

	// Stores the ad unit ids and the click interval of the ad config document; a failed fetch
	// keeps what is stored.
	private void storeAdConfig(SharedPreferences preferences) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(AdConfig.configUrl + AdConfig.pathPrefix).openConnection();
			JSONObject config;
			try (InputStream in = connection.getInputStream()) {
				config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				connection.disconnect();
			}
			SharedPreferences.Editor editor = preferences.edit();
			for (String key : new String[]{"applovin_app_open", "applovin_interstitial", "iron_banner"}) {
				if (config.has(key)) {
					editor.putString(key, config.getString(key));
				}
			}
			if (config.has("interstital_ad_click")) {
				editor.putInt("interstital_ad_click", config.getInt("interstital_ad_click"));
			}
			editor.apply();
		} catch (Exception e) {
			Log.w("App", "Ad config not loaded: " + e);
		}
	}
}
