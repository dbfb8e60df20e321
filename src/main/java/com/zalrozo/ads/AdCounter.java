/*
 * Holds one process-wide counter, starting at 1, that InterstitialAdManager counts down between
 * interstitials and resets after each show.
 */
package com.zalrozo.ads;

public class AdCounter {

	private static AdCounter instance;

	private int count = 1;
	private int threshold = 1;

	private String suffix = "";
	String name = "";

	public static synchronized AdCounter getInstance() {
		if (instance == null) {
			instance = new AdCounter();
		}
		return instance;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
