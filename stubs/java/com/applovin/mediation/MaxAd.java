/*
 * Stand-in for AppLovin MAX's ad type (no ad service here): the ad handed to a MaxAdListener.
 */
package com.applovin.mediation;

public interface MaxAd {
}
