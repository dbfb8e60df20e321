/*
 * The target a function of the ad quality SDK is bound to.
 */
package com.ironsource.adqualitysdk.sdk.i;

public class ufb3a {
}
