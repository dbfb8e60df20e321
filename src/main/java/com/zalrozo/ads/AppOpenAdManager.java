/*
 * Shows an AppLovin MAX app open ad each time the whole app returns to the foreground, observing
 * the process lifecycle rather than any single activity. The constructor starts the first load,
 * and a hide or display failure starts the next one, so an ad can be ready for the following
 * start.
 */
package com.zalrozo.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

public class AppOpenAdManager implements LifecycleObserver, MaxAdListener {

	Context context;
	SharedPreferences preferences;
	MaxAppOpenAd appOpenAd;

	public AppOpenAdManager(Context context) {
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// The ad unit id is read once, from the applovin_app_open preference, so later changes to
		// it need a new instance.
		appOpenAd = new MaxAppOpenAd(preferences.getString("applovin_app_open", ""), context);
		appOpenAd.setListener(this);
		appOpenAd.loadAd();
	}

	// Shows the app open ad whenever the app comes to the foreground.
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		showIfReady();
	}

	private void showIfReady() {
		// Skips when released or before the AppLovin SDK has finished initializing; a start with
		// no ready ad only requests a load for the next time.
		if (appOpenAd == null || !AppLovinSdk.getInstance(context).isInitialized()) {
			return;
		}
		if (appOpenAd.isReady()) {
			appOpenAd.showAd();
		} else {
			appOpenAd.loadAd();
		}
	}

	public void release() {
		ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
		appOpenAd = null;
	}

	@Override
	public void onAdLoaded(MaxAd maxAd) {
	}

	@Override
	public void onAdLoadFailed(String s, MaxError maxError) {
	}

	@Override
	public void onAdDisplayed(MaxAd maxAd) {
	}

	@Override
	public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
		if (appOpenAd != null) {
			appOpenAd.loadAd();
		}
	}

	@Override
	public void onAdHidden(MaxAd maxAd) {
		// A manager released while its ad shows loads no next ad.
		if (appOpenAd != null) {
			appOpenAd.loadAd();
		}
	}

	@Override
	public void onAdClicked(MaxAd maxAd) {
	}
}
