/*
 * The values that embedded-browser reports carry for where, how and to whom a url was opened.
 */
package com.vungle.ads.internal.embeddedbrowser

internal enum class EmbeddedSource(val value: String) {
    AD_CLICK("ad_click"),
}

internal enum class Trigger(val value: String) {
    CLICK_URL("click_url"),
}

internal enum class Target(val value: String) {
    ADVERTISER("advertiser"),
}
