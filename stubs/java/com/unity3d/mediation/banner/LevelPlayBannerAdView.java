/*
 * Stand-in for LevelPlay's banner view (no ad service here). d() loads it: on the main thread a
 * blank ad unit id fails the load, any other loads and reports one impression to LevelPlay's
 * impression listeners. a_2 is its configuration, built by a_2.a_3.
 */
package com.unity3d.mediation.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.impression.LevelPlayImpressionData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class LevelPlayBannerAdView extends FrameLayout {
	private final String adUnitId;
	private h9.a_2 listener;

	public LevelPlayBannerAdView(Context context, String adUnitId, a_2 config) {
		super(context);
		this.adUnitId = adUnitId;
	}

	public void setBannerListener(h9.a_2 listener) {
		this.listener = listener;
	}

	public void d() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adUnitId == null || adUnitId.trim().isEmpty()) {
				listener.onAdLoadFailed(new g9.a_2("blank ad unit id"));
				return;
			}
			listener.onAdLoaded(new g9.b_2());
			try {
				LevelPlay.notifyImpression(new LevelPlayImpressionData(new JSONObject()
						.put("auctionId", UUID.randomUUID().toString())
						.put("mediationAdUnitId", adUnitId)
						.put("adFormat", "BANNER")
						.put("revenue", 0.0)));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	public static final class a_2 {
		private a_2() {
		}

		public static final class a_3 {
			public a_3 b(LevelPlayAdSize size) {
				return this;
			}

			public a_2 a() {
				return new a_2();
			}
		}
	}
}
