/*
 * The context a function of the ad quality SDK is applied in.
 */
package com.ironsource.adqualitysdk.sdk.i;

public class ue32 {
}
