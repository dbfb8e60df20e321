/*
 * Robolectric tests of how BannerAdLoader fills a FrameLayout with a LevelPlay banner view. The
 * banner's load result arrives through a task posted to the main looper, so each check of the
 * outcome comes after idling that looper. One test builds the whole MainActivity. The others hand
 * the loader a fresh container, to see how it treats a hidden one whose load fails and one that is
 * already visible.
 */
package com.zalrozo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest extends AppTestBase {

	@Test
	public void mainActivityShowsABanner() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		FrameLayout container = controller.get().findViewById(R.id.banner_container);
		// Runs the posted load so the banner's load callback has run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) instanceof LevelPlayBannerAdView);
		// Takes the activity through teardown, then runs main-looper tasks due within the next
		// second so work queued by the activity does not stay pending.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void aFailedLoadEmptiesAndHidesTheContainer() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		// A single space is a blank ad unit id, and the banner view used here fails any load whose
		// id trims to empty.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("iron_banner", " ").commit();
		FrameLayout container = new FrameLayout(activity);
		container.setVisibility(View.GONE);
		new BannerAdLoader(container, activity);
		// The loader shows the container at once; the failure only lands when the looper runs.
		assertEquals(View.VISIBLE, container.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(0, container.getChildCount());
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("iron_banner", "banner-unit").commit();
	}

	@Test
	public void aShownContainerIsLeftAlone() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		FrameLayout container = new FrameLayout(activity);
		new BannerAdLoader(container, activity);
		// A new FrameLayout is already VISIBLE, and such a container gets no banner child.
		assertEquals(0, container.getChildCount());
	}
}
