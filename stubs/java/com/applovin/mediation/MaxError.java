/*
 * Stand-in for AppLovin MAX's error (no ad service here).
 */
package com.applovin.mediation;

public interface MaxError {
	String getMessage();
}
