/*
 * Stand-in for AppLovin MAX's app open ad (no ad service here); see StubFullscreenAd.
 */
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends StubFullscreenAd {
	public MaxAppOpenAd(String adUnitId, Context context) {
		super(adUnitId, "APPOPEN");
	}

	public void showAd() {
		show();
	}
}
