/*
 * Wraps one AppLovin MAX interstitial in a process-wide singleton that loads on init, reloads
 * after each close or display failure, and retries failed loads with growing delays. Both show
 * methods store a one-shot close callback, which the hidden or display-failed event posts to the
 * main thread. showWithClickLimit shares a countdown with AdCounter, so only every Nth ready call
 * shows an ad, with N taken from the interstital_ad_click preference.
 */
package com.zalrozo.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdManager implements MaxAdListener {

	private static InterstitialAdManager instance;

	private MaxInterstitialAd interstitialAd;

	private Runnable onClosed;

	public static synchronized InterstitialAdManager getInstance() {
		if (instance == null) {
			instance = new InterstitialAdManager();
		}
		return instance;
	}

	/**
	 * Only the first call with a non-blank id creates the ad, and later calls, even with another
	 * id, are ignored; the ad is given the application context rather than the caller's.
	 */
	public synchronized void init(Context context, String id) {
		if (null == id || id.trim().isEmpty()) {
			return;
		}
		if (null == interstitialAd) {
			interstitialAd = new MaxInterstitialAd(id, context.getApplicationContext());
			interstitialAd.setListener(this);
			loadAd();
		}
	}

	public boolean isReady() {
		return interstitialAd != null && interstitialAd.isReady();
	}

	public void loadAd() {
		if (null != interstitialAd) {
			interstitialAd.loadAd();
		}
	}

	/**
	 * Counts failed loads since creation; nothing in this class resets it.
	 */
	private int retryCount = 0;

	// Shows the ad only when the counter has run down; the counter is then reset from the preferences.
	public boolean showWithClickLimit(Activity act, SharedPreferences preferences, Runnable onClosed) {

		if (isReady()) {
			// With a preference of 3, the count is 3 after a show, the next two ready calls drop
			// it to 2 and then 1 and return false, and the third call shows.
			if (AdCounter.getInstance().getCount() > 1) {
				AdCounter.getInstance().setCount(AdCounter.getInstance().getCount() - 1);
				return false;
			} else {
				this.onClosed = onClosed;
				interstitialAd.showAd(act);

				int interstital_ad_click = 1;
				if (null != preferences) {
					interstital_ad_click = preferences.getInt("interstital_ad_click", 1);
				}
				AdCounter.getInstance().setCount(interstital_ad_click);

				return true;
			}

		} else {
			loadAd();
			// A not-ready call also uses up one step, so the count can reach zero or below, and
			// the next ready call still shows.
			AdCounter.getInstance().setCount(AdCounter.getInstance().getCount() - 1);
		}
		return false;
	}

	public boolean show(Activity act, Runnable onClosed) {
		if (isReady()) {
			this.onClosed = onClosed;
			interstitialAd.showAd(act);
			return true;
		} else {
			loadAd();
		}
		return false;
	}

	// 广告事件监听

	@Override
	public void onAdLoaded(MaxAd ad) {
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		retryCount++;
		// The delay is 2^min(6, retryCount) seconds: 2 s, 4 s, 8 s, and at most 64 s from the
		// sixth failure on.
		long delayMillis = (long) Math.pow(2, Math.min(6, retryCount)) * 1000;
		Log.e("AppLovinAdManager",
				"AppLovin interstitial load failed: " + (error != null ? error.getMessage() : "")
						+ ", retry in " + delayMillis + "ms");
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		}, delayMillis);
	}

	@Override
	public void onAdDisplayed(MaxAd ad) {
		Log.d("AppLovinAdManager", "AppLovin interstitial displayed");
	}

	@Override
	public void onAdHidden(MaxAd ad) {
		Log.d("AppLovinAdManager", "AppLovin interstitial hidden");
		loadAd();
		if (null != onClosed) {
			// Clearing the field before posting makes the callback run at most once per show.
			Runnable cache = onClosed;
			onClosed = null;
			new Handler(Looper.getMainLooper()).post(cache);
		}
	}

	@Override
	public void onAdClicked(MaxAd ad) {
		Log.d("AppLovinAdManager", "AppLovin interstitial clicked");
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {
		Log.e("AppLovinAdManager",
				"AppLovin interstitial display failed: " + (error != null ? error.getMessage() : ""));
		loadAd();
		if (null != onClosed) {
			Runnable cache = onClosed;
			onClosed = null;
			new Handler(Looper.getMainLooper()).post(cache);
		}
	}
}
