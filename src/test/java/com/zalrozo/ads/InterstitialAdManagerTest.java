/*
 * Robolectric tests of the InterstitialAdManager singleton: the click countdown kept in AdCounter,
 * delivery of the close callback, and the back-off between failed loads. The ad it drives posts
 * its listener calls to the main looper, and showing an ad clears its ready flag until a reload
 * finishes. Tests therefore idle that looper or await isReady between steps. Because the manager
 * and AdCounter are shared singletons, readyAd sets the count to 1 and loads an ad before each
 * test.
 */
package com.zalrozo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest extends AppTestBase {
	private final InterstitialAdManager manager = InterstitialAdManager.getInstance();

	@Before
	public void readyAd() {
		// A count of 1 means the next ready call shows an ad.
		AdCounter.getInstance().setCount(1);
		manager.loadAd();
		await(manager::isReady);
	}

	@Test
	public void theButtonShowsAnInterstitialOnEveryThirdReadyTap() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		StringBuilder shownOnTaps = new StringBuilder();
		// Trace from count 1: tap 1 shows and resets the count to 3, taps 2 and 3 count down to 1,
		// and tap 4 shows again, giving "14".
		for (int tap = 1; tap <= 4; tap++) {
			await(manager::isReady);
			// Cleared on each tap so that "INTER", the interstitial's format, counts only for this
			// tap.
			shownFormats.clear();
			controller.get().findViewById(R.id.show_ad).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			if (shownFormats.contains("INTER")) {
				shownOnTaps.append(tap);
			}
		}
		assertEquals("14", shownOnTaps.toString());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void notReadyCallsUseUpTheCountdown() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// With count 1 and a ready ad, it shows and the count goes back to 3.
		assertTrue(manager.showWithClickLimit(activity, preferences, null));
		assertEquals(3, AdCounter.getInstance().getCount());
		// The ad shown is reloading, so these two calls are not ready and only count down.
		assertFalse(manager.showWithClickLimit(activity, preferences, null));
		assertFalse(manager.showWithClickLimit(activity, preferences, null));
		assertEquals(1, AdCounter.getInstance().getCount());
		await(manager::isReady);
		// With null preferences a ready ad still shows, and the count is left at 1.
		assertTrue(manager.showWithClickLimit(activity, null, null));
		assertEquals(1, AdCounter.getInstance().getCount());
	}

	@Test
	public void theCloseCallbackRunsOnceOnTheMainThread() {
		AtomicInteger closed = new AtomicInteger();
		assertTrue(manager.show(Robolectric.buildActivity(Activity.class).get(),
				() -> closed.addAndGet(Looper.myLooper() == Looper.getMainLooper() ? 1 : 100)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, closed.get());
		// Late hide and display-failure callbacks must not run the close callback again.
		manager.onAdHidden(null);
		manager.onAdDisplayFailed(null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, closed.get());
	}

	@Test
	public void failedLoadsRetryAfterGrowingDelays() {
		long[] delays = new long[7];
		for (int i = 0; i < delays.length; i++) {
			// Each failure schedules a retry on the main looper; its delay is read back from the
			// last scheduled task time, in whole seconds.
			long now = SystemClock.uptimeMillis();
			manager.onAdLoadFailed("interstitial-unit", null);
			delays[i] = (shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - now) / 1000;
			// Advancing past the delay runs the retry before the next failure is reported.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(delays[i]));
		}
		// The delay doubles from 2 seconds with each failure and stops growing at 64.
		assertEquals("[2, 4, 8, 16, 32, 64, 64]", java.util.Arrays.toString(delays));
	}
}
