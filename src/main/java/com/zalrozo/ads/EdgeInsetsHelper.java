/*
 * Pads a root view for edge-to-edge drawing on API 35 and above, so its content clears the window
 * insets and an AppCompat action bar. applyEdgeToEdge sets up two callbacks. The insets listener
 * sets all four paddings through applyInsetsPadding and computeTopInset. A layout listener later
 * rewrites only the top padding through adjustPaddingForActionBar. Both paths measure
 * action_bar_container in window coordinates and end the top padding at the bar's bottom once the
 * bar has a height; until then computeTopInset falls back to inset tops plus the theme's action
 * bar size.
 */
package com.zalrozo.ads;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Applies window insets as padding to the app root for edge-to-edge layouts (API 35 and above).
 * When the action bar container is laid out, the top padding is computed so the content
 * starts right below it.
 */
public abstract class EdgeInsetsHelper {

    /**
     * Does nothing for a null root or below API 35. Each call replaces the insets listener but
     * adds another layout listener, so repeated calls on one view stack layout callbacks.
     */
    static void applyEdgeToEdge(@Nullable View appRoot) {
        if (appRoot == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(appRoot, (view, insets) -> {
            applyInsetsPadding(view, insets);
            // Returns the insets unchanged, so they are not consumed here and still reach the
            // root's children.
            return insets;
        });
        // Re-apply when layout changes
        appRoot.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                adjustPaddingForActionBar(v));
        ViewCompat.requestApplyInsets(appRoot);
    }

    /**
     * When action_bar_container is present, adjust root padding so content starts at bottom of bar.
     */
    private static void adjustPaddingForActionBar(@Nullable View appRoot) {
        if (appRoot == null) {
            return;
        }
        Context context = appRoot.getContext();
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        View barContainer = activity.findViewById(R.id.action_bar_container);
        // Returns until the bar is found in this activity and has been measured with a non-zero
        // height; until then the padding set by the insets path stays.
        if (barContainer == null || barContainer.getHeight() <= 0) {
            return;
        }
        int[] barLoc = new int[2];
        barContainer.getLocationInWindow(barLoc);
        int barBottomWindow = barLoc[1] + barContainer.getHeight();
        if (barBottomWindow <= 0) {
            return;
        }
        int[] rootLoc = new int[2];
        appRoot.getLocationInWindow(rootLoc);
        // Example: a bar at window y 63 with height 147 ends at 210. A root at y 0 gets 210 of top
        // padding, while a root at y 250 gets max(0, -40) = 0.
        int topInset = Math.max(0, barBottomWindow - rootLoc[1]);
        // Setting padding requests a new layout, which fires this listener again. Writing only
        // when the value differs lets that second pass stop instead of looping.
        if (appRoot.getPaddingTop() != topInset) {
            appRoot.setPadding(
                    appRoot.getPaddingLeft(),
                    topInset,
                    appRoot.getPaddingRight(),
                    appRoot.getPaddingBottom());
        }
    }

    private static void applyInsetsPadding(@Nullable View view, @NonNull WindowInsetsCompat insets) {
        if (view == null) {
            return;
        }
        // Left, right and bottom come from the Type.ime() insets. Only the top goes through
        // computeTopInset, which can replace it with the bar position.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.ime());
        int bottomInset = bars.bottom;
        int leftInset = bars.left;
        int rightInset = bars.right;
        view.setPadding(leftInset, computeTopInset(view, insets), rightInset, bottomInset);
    }

    /**
     * Top inset: the distance from the root to the bottom of the action bar container when it is
     * laid out, otherwise the top inset plus the action bar height.
     */
    private static int computeTopInset(@NonNull View appRoot, @Nullable WindowInsetsCompat insets) {
        int systemBarsTop = 0;
        int imeTop = 0;
        if (insets != null) {
            systemBarsTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
            imeTop = insets.getInsets(WindowInsetsCompat.Type.ime()).top;
        }

        Context context = appRoot.getContext();
        int actionBarHeight = getActionBarHeight(context);

        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            View barContainer = activity.findViewById(R.id.action_bar_container);
            if (barContainer != null && barContainer.getHeight() > 0) {
                int[] barLoc = new int[2];
                barContainer.getLocationInWindow(barLoc);
                int barBottomWindow = barLoc[1] + barContainer.getHeight();
                int[] rootLoc = new int[2];
                appRoot.getLocationInWindow(rootLoc);
                if (barBottomWindow > 0) {
                    // A usable bar makes the insets irrelevant, giving the same distance as
                    // adjustPaddingForActionBar. A bar ending at or above the window top falls
                    // through to the fallback below.
                    return Math.max(0, barBottomWindow - rootLoc[1]);
                }
            }
        }

        if (actionBarHeight > 0) {
            // Example: systemBarsTop 63, actionBarHeight 147 and imeTop 0 give max(0, 210) = 210.
            // With a height of 0 the next line returns max(imeTop, systemBarsTop).
            return Math.max(imeTop, systemBarsTop + actionBarHeight);
        }
        return Math.max(imeTop, systemBarsTop);
    }

    /**
     * Returns the action bar height in pixels from android.R.attr.actionBarSize,
     * or 0 when the support action bar exists but is not showing.
     */
    private static int getActionBarHeight(@Nullable Context context) {
        if (context == null) {
            return 0;
        }

        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            // A null support action bar does not zero the height, so the theme size is still
            // returned; only an existing bar can make this 0.
            if (activity.getSupportActionBar() != null
                    && !activity.getSupportActionBar().isShowing()) {
                return 0;
            }
        }

        TypedValue tv = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // complexToDimensionPixelSize converts the theme dimension with the display metrics into
        // whole pixels. A theme without the attribute gives 0.
        if (found) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
