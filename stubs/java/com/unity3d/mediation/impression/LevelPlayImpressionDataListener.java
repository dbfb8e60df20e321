/*
 * Stand-in for LevelPlay's impression listener (no ad service here).
 */
package com.unity3d.mediation.impression;

public interface LevelPlayImpressionDataListener {
	void onImpressionSuccess(LevelPlayImpressionData impressionData);
}
