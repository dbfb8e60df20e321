/*
 * Holds two public, mutable static strings: a path prefix and a configuration URL.
 */
package com.zalrozo.ads;

public abstract class AdConfig {
	public static String pathPrefix = "19_app2026/";
	public static String configUrl = "http://api.adconfig.example/users/api_v1/static/profile/js/config/";
}
