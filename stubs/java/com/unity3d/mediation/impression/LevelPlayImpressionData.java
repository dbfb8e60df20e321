/*
 * Stand-in for LevelPlay's impression data (no ad service here): typed views of one JSON object;
 * an absent field reads as null.
 */
package com.unity3d.mediation.impression;

import org.json.JSONObject;

public final class LevelPlayImpressionData {
	private final JSONObject data;

	public LevelPlayImpressionData(JSONObject data) {
		this.data = data;
	}

	public JSONObject getAllData() {
		return data;
	}

	private String text(String key) {
		return data.has(key) ? data.optString(key) : null;
	}

	public String getAuctionId() {
		return text("auctionId");
	}

	public String getMediationAdUnitId() {
		return text("mediationAdUnitId");
	}

	public String getAdFormat() {
		return text("adFormat");
	}

	public String getAdNetwork() {
		return text("adNetwork");
	}

	public String getInstanceId() {
		return text("instanceId");
	}

	public String getCreativeId() {
		return text("creativeId");
	}

	public String getInstanceName() {
		return text("instanceName");
	}

	public Double getRevenue() {
		return data.has("revenue") ? data.optDouble("revenue") : null;
	}

	public String getPrecision() {
		return text("precision");
	}
}
