package com.zalrozo.ads;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppTestBase {

	@Test
	public void startStoresTheAdConfigDocument() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertEquals("app-open-unit", preferences.getString("applovin_app_open", null));
		assertEquals("interstitial-unit", preferences.getString("applovin_interstitial", null));
		assertEquals("banner-unit", preferences.getString("iron_banner", null));
		assertEquals(3, preferences.getInt("interstital_ad_click", 0));
	}

	@Test
	public void aFailedFetchKeepsWhatIsStored() {
		App app = (App) RuntimeEnvironment.getApplication();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		preferences.edit().putString("applovin_app_open", "kept").putInt("interstital_ad_click", 7).commit();
		String configUrl = AdConfig.configUrl;
		AdConfig.configUrl = server.url("/missing/");
		try {
			app.appOpenAdManager.release();
			app.appOpenAdManager = null;
			app.onCreate();
			await(() -> app.appOpenAdManager != null);
			app.appOpenAdManager.release();
		} finally {
			AdConfig.configUrl = configUrl;
		}
		assertEquals("kept", preferences.getString("applovin_app_open", null));
		assertEquals(7, preferences.getInt("interstital_ad_click", 0));
	}
}
