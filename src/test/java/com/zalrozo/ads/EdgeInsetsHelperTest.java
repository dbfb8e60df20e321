/*
 * Robolectric tests of how MainActivity's root view turns window insets into padding, with the
 * left, right and bottom padding taken from INSETS. The top depends on the action bar. Before
 * layout it is the bar inset plus 56, the bar's height here, but only while the bar shows. After
 * layout, a layout listener rewrites only the top padding, which is 0 in these tests.
 */
package com.zalrozo.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EdgeInsetsHelperTest extends AppTestBase {

	/**
	 * Only the ime insets have non-zero left, right and bottom, and only the system bars have a
	 * non-zero top, so each expected padding shows which inset type it came from.
	 */
	private static final WindowInsetsCompat INSETS = new WindowInsetsCompat.Builder()
			.setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 63, 0, 0))
			.setInsets(WindowInsetsCompat.Type.ime(), Insets.of(5, 0, 7, 40))
			.build();

	@Test
	public void theTopPaddingEndsAtTheLaidOutActionBar() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		View root = controller.get().findViewById(R.id.root);
		// setup() has already laid the activity out, so the top comes out 0 rather than 63.
		ViewCompat.dispatchApplyWindowInsets(root, INSETS);
		assertPadding(root, 5, 0, 7, 40);
		// The layout listener rewrites only the top padding.
		root.setPadding(1, 99, 2, 3);
		// Idling runs the layout pass that setPadding requested, which fires the layout listener.
		shadowOf(Looper.getMainLooper()).idle();
		assertPadding(root, 1, 0, 2, 3);
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void beforeLayoutTheTopPaddingAddsTheBarSizeOnlyWhileTheBarShows() {
		// create() alone leaves the views not laid out, so the top comes from the inset path and
		// not from the layout listener.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		View root = controller.get().findViewById(R.id.root);
		ViewCompat.dispatchApplyWindowInsets(root, INSETS);
		assertPadding(root, 5, 63 + 56, 7, 40);
		// Hiding the bar and dispatching again drops the 56 from the top, leaving the bare 63.
		controller.get().getSupportActionBar().hide();
		ViewCompat.dispatchApplyWindowInsets(root, INSETS);
		assertPadding(root, 5, 63, 7, 40);
		controller.destroy();
	}

	/**
	 * Comparing one joined string makes a failure report all four sides at once.
	 */
	private static void assertPadding(View view, int left, int top, int right, int bottom) {
		assertEquals(left + "," + top + "," + right + "," + bottom, view.getPaddingLeft() + "," + view.getPaddingTop()
				+ "," + view.getPaddingRight() + "," + view.getPaddingBottom());
	}
}
