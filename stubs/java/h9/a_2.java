/*
 * Stand-in for LevelPlay's banner listener (no ad service here).
 */
package h9;

import g9.b_2;

public interface a_2 {
	void onAdLoaded(b_2 info);

	void onAdLoadFailed(g9.a_2 error);

	void onAdDisplayed(b_2 info);

	void onAdDisplayFailed(b_2 info, g9.a_2 error);

	void onAdClicked(b_2 info);

	void onAdExpanded(b_2 info);

	void onAdCollapsed(b_2 info);

	void onAdLeftApplication(b_2 info);
}
