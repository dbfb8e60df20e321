/*
 * Builds a LevelPlay standard-size banner into a given container when the constructor runs, taking
 * the ad unit id from the iron_banner preference. A load failure empties and hides the container
 * again, so the space collapses instead of staying blank.
 */
package com.zalrozo.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdkUtils;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

public class BannerAdLoader {


	BannerAdLoader(FrameLayout container, Activity activity) {
		SharedPreferences preferences = null;
		try {
			preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		} catch (Exception e) {

		}

		// Work happens only while the container is GONE; a visible or invisible container is left
		// untouched.
		if (container.getVisibility() == View.GONE) {

			// Clearing old children first keeps at most one banner view in the container.
			container.removeAllViews();

			LevelPlayAdSize adSize = LevelPlayAdSize.BANNER ;
			LevelPlayBannerAdView.a_2 config = new LevelPlayBannerAdView.a_2.a_3()
					.b(adSize)
					.a();
			LevelPlayBannerAdView lvBannerView = new LevelPlayBannerAdView(
					activity, preferences.getString("iron_banner", "0"), config
			);
			container.addView(lvBannerView);
			container.setVisibility(View.VISIBLE);
			lvBannerView.setBannerListener(new h9.a_2() {
				@Override
				public void onAdLoaded(g9.b_2 info) {

				}

				@Override
				public void onAdLoadFailed(g9.a_2 error) {

					Log.e("Ironsource ","IS Banner ad "+error.b());
					// Posting to the UI thread keeps the view changes on the thread Android
					// requires, whatever thread delivers the failure.
					AppLovinSdkUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.removeAllViews();
							container.setVisibility(View.GONE);

						}
					});
				}

				@Override
				public void onAdDisplayed(g9.b_2 info) {

				}

				@Override
				public void onAdDisplayFailed(g9.b_2 info, g9.a_2 error) {

				}

				@Override
				public void onAdClicked(g9.b_2 info) {

				}

				@Override
				public void onAdExpanded(g9.b_2 info) {

				}

				@Override
				public void onAdCollapsed(g9.b_2 info) {

				}

				@Override
				public void onAdLeftApplication(g9.b_2 info) {

				}
			});


			lvBannerView.d();
			adSize.getHeight();
			adSize.getWidth();



		}

	}

}
