/*
 * Stand-in for AppLovin MAX's interstitial (no ad service here); see StubFullscreenAd.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

public class MaxInterstitialAd extends StubFullscreenAd {
	public MaxInterstitialAd(String adUnitId, Context context) {
		super(adUnitId, "INTER");
	}

	public void showAd(Activity activity) {
		show();
	}
}
