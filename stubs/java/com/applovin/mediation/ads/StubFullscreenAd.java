/*
 * Stand-in for an AppLovin MAX full-screen ad (no ad service here). loadAd makes the ad ready, or
 * fails for a blank ad unit id; showing it tells onAdDisplayed, publishes one max_revenue_events
 * message for it and closes at once with onAdHidden. Every listener call comes on the main thread.
 */
package com.applovin.mediation.ads;

import android.os.Bundle;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.UUID;

abstract class StubFullscreenAd implements MaxAd {
	private final String adUnitId;
	private final String format;
	private MaxAdListener listener;
	private volatile boolean ready;

	StubFullscreenAd(String adUnitId, String format) {
		this.adUnitId = adUnitId;
		this.format = format;
	}

	public void setListener(MaxAdListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return ready;
	}

	public void loadAd() {
		AppLovinSdkUtils.runOnUiThread(() -> {
			if (adUnitId == null || adUnitId.trim().isEmpty()) {
				listener.onAdLoadFailed(adUnitId, () -> "blank ad unit id");
			} else {
				ready = true;
				listener.onAdLoaded(this);
			}
		});
	}

	void show() {
		if (!ready) {
			AppLovinSdkUtils.runOnUiThread(() -> listener.onAdDisplayFailed(this, () -> "ad not ready"));
			return;
		}
		ready = false;
		AppLovinSdkUtils.runOnUiThread(() -> {
			listener.onAdDisplayed(this);
			Bundle revenue = new Bundle();
			revenue.putString("id", UUID.randomUUID().toString());
			revenue.putString("max_ad_unit_id", adUnitId);
			revenue.putString("ad_format", format);
			revenue.putDouble("revenue", 0.0);
			AppLovinCommunicator.getInstance().publish(new AppLovinCommunicatorMessage(revenue, "max_revenue_events"));
			listener.onAdHidden(this);
		});
	}
}
