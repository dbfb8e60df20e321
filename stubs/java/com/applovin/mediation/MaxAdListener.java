/*
 * Stand-in for AppLovin MAX's ad listener (no ad service here).
 */
package com.applovin.mediation;

public interface MaxAdListener {
	void onAdLoaded(MaxAd ad);

	void onAdLoadFailed(String adUnitId, MaxError error);

	void onAdDisplayed(MaxAd ad);

	void onAdDisplayFailed(MaxAd ad, MaxError error);

	void onAdHidden(MaxAd ad);

	void onAdClicked(MaxAd ad);
}
