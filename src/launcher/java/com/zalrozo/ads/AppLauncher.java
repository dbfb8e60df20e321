/*
 * The app's start here, where Robolectric is its host: with the local server of stubs/ standing in
 * for the config and upload servers, it starts App, opens MainActivity, taps the button four
 * times, sends the app to the background and back, and prints what the app did. Run it with the
 * README's start command; the test suite leaves it out.
 */
package com.zalrozo.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTestBase {

	@Test
	public void launch() {
		System.out.println("App started; ad config stored: "
				+ PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		await(() -> shownFormats.contains("APPOPEN"));
		View banner = activity.findViewById(R.id.banner_container);
		System.out.println("MainActivity opened: app open ad shown " + shownFormats + "; banner "
				+ (banner.getVisibility() == View.VISIBLE ? "built" : "hidden"));
		InterstitialAdManager.getInstance().loadAd();
		for (int tap = 1; tap <= 4; tap++) {
			await(InterstitialAdManager.getInstance()::isReady);
			shownFormats.clear();
			activity.findViewById(R.id.show_ad).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("tap " + tap + ": interstitial " + (shownFormats.contains("INTER") ? "shown" : "not shown"));
		}
		shownFormats.clear();
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("App in the background");
		controller.start().resume();
		await(() -> shownFormats.contains("APPOPEN"));
		System.out.println("App back in the foreground: app open ad shown");
		await(() -> server.posts("/sdk/ilrd").size() >= 5);
		System.out.println("Revenue event batches uploaded: " + server.posts("/sdk/ilrd").size());
		controller.pause().stop().destroy();
	}
}
