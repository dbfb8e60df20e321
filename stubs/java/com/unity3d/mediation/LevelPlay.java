/*
 * Stand-in for LevelPlay's entry point (no ad service here): keeps the impression listeners that
 * a and b add and e and f remove, and tells them of each impression.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LevelPlay {
	private static final Set<LevelPlayImpressionDataListener> listeners = new CopyOnWriteArraySet<>();

	public static void a(LevelPlayImpressionDataListener listener) {
		listeners.add(listener);
	}

	public static void b(LevelPlayImpressionDataListener listener, String subscriberId) {
		listeners.add(listener);
	}

	// The SDK version.
	public static String c() {
		return "stand-in";
	}

	public static void e(LevelPlayImpressionDataListener listener) {
		listeners.remove(listener);
	}

	public static void f(LevelPlayImpressionDataListener listener) {
		listeners.remove(listener);
	}

	public static void notifyImpression(LevelPlayImpressionData data) {
		for (LevelPlayImpressionDataListener listener : listeners) {
			listener.onImpressionSuccess(data);
		}
	}
}
