/*
 * Runs MainActivity through foreground and background cycles and watches the revenue messages
 * collected by AppTestBase to see when an app open ad is shown. One is shown on start and again on
 * each return to the foreground. Nothing is shown once the manager is released. Releasing it just
 * after a return still lets that return's ad be shown.
 */
package com.zalrozo.ads;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest extends AppTestBase {

	@Test
	public void showsAnAppOpenAdEachTimeTheAppComesToTheForeground() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> shownFormats.contains("APPOPEN"));
		// Clearing the list makes the next await prove a new show instead of seeing the first one.
		shownFormats.clear();
		toBackground(controller);
		controller.restart().resume();
		await(() -> shownFormats.contains("APPOPEN"));
		toBackground(controller);
		controller.destroy();
	}

	@Test
	public void aReleasedManagerShowsNothing() {
		((App) RuntimeEnvironment.getApplication()).appOpenAdManager.release();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Idling a full second of looper time keeps an ad that was merely late from passing as one
		// never shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(shownFormats.contains("APPOPEN"));
		toBackground(controller);
		controller.destroy();
	}

	@Test
	public void aManagerReleasedWhileItsAdShowsLetsTheAdClose() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> shownFormats.contains("APPOPEN"));
		toBackground(controller);
		shownFormats.clear();
		controller.restart().resume();
		((App) RuntimeEnvironment.getApplication()).appOpenAdManager.release();
		await(() -> shownFormats.contains("APPOPEN"));
		toBackground(controller);
		controller.destroy();
	}

	/**
	 * Pauses and stops the activity, then runs a second of main-looper work so the app's move to
	 * the background is dispatched before the next step.
	 */
	private static void toBackground(ActivityController<MainActivity> controller) {
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
