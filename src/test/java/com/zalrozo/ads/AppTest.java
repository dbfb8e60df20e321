/*
 * Checks what App does at start against the local server. The fetched ad config lands in default
 * shared preferences, and a shown interstitial's revenue reaches the ilrd endpoint as an event. A
 * failed config fetch leaves earlier stored values untouched.
 */
package com.zalrozo.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vungle.ads.internal.protos.Ilrd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppTestBase {

	@Test
	public void startStoresTheAdConfigDocument() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The expected values are the ones in the config document the local server serves for the
		// app.
		assertEquals("app-open-unit", preferences.getString("applovin_app_open", null));
		assertEquals("interstitial-unit", preferences.getString("applovin_interstitial", null));
		assertEquals("banner-unit", preferences.getString("iron_banner", null));
		assertEquals(3, preferences.getInt("interstital_ad_click", 0));
	}

	@Test
	public void theSdkStartUploadsADisplayedInterstitialsRevenueEvent() {
		InterstitialAdManager manager = InterstitialAdManager.getInstance();
		// Loads the ad, waits until it is ready and shows it on a bare activity; the upload is
		// awaited because it happens in the background.
		manager.loadAd();
		await(manager::isReady);
		manager.show(Robolectric.buildActivity(Activity.class).get(), null);
		await(() -> uploadedEvents().contains("max:INTER:interstitial-unit"));
	}

	/**
	 * Flattens every batch posted to /sdk/ilrd into source:format:unit strings; a body that fails
	 * to parse fails the test.
	 */
	private static List<String> uploadedEvents() {
		List<String> events = new ArrayList<>();
		for (byte[] body : server.posts("/sdk/ilrd")) {
			try {
				for (Ilrd.IlrdEvent event : Ilrd.IlrdBatch.parseFrom(body).getEventsList()) {
					events.add(event.getSource() + ":" + event.getSourceAdFormat() + ":" + event.getSourceAdUnitId());
				}
			} catch (InvalidProtocolBufferException e) {
				throw new AssertionError(e);
			}
		}
		return events;
	}

	@Test
	public void aFailedFetchKeepsWhatIsStored() {
		App app = (App) RuntimeEnvironment.getApplication();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		// Values are stored first so that any overwrite by the refetch would show; commit writes
		// them synchronously.
		preferences.edit().putString("applovin_app_open", "kept").putInt("interstital_ad_click", 7).commit();
		String configUrl = AdConfig.configUrl;
		// The server has nothing at this path, so the fetch fails; the original URL is restored in
		// finally for later tests.
		AdConfig.configUrl = server.url("/missing/");
		try {
			// The running manager is released and nulled so the await can tell when onCreate has
			// set up a new one.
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
