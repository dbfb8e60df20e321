/*
 * Stand-in for LevelPlay's banner size (no ad service here).
 */
package com.unity3d.mediation;

public final class LevelPlayAdSize {
	public static final LevelPlayAdSize BANNER = new LevelPlayAdSize(320, 50);

	private final int width;
	private final int height;

	private LevelPlayAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
