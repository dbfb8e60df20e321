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
}
