/*
 * Enabled resolution whose policy reportMetricRequest hands back to click handling.
 */
package com.vungle.ads.internal.embeddedbrowser

internal data class EnabledResolution(val policy: EmbeddedBrowserPolicy) : Resolution() {
    override fun toString(): String = "Enabled(policy=$policy)"
}
