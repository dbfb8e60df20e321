/*
 * Immutable settings that UrlPolicyChecker.decide reads to allow or block URLs, built from a
 * BrowserConfig by EmbeddedBrowserPolicyFactory.create.
 */
package com.vungle.ads.internal.embeddedbrowser

internal data class EmbeddedBrowserPolicy(
    // null = no store pattern configured, or the configured one was dropped; matches nothing.
    val storeViewPattern: Regex?,
    val iiUrl: String?,
    // Why the configured store pattern was dropped ("over_length" or "invalid_regex"), else null.
    val storeViewPatternInvalid: String?,
    // Trimmed, lower-cased schemes.
    val schemeWhitelist: Set<String>,
    // AppStore URL pattern, used only when no store pattern is configured.
    // null: no AppStore URLs are allowed.
    val appStoreUrlPattern: Regex?,
)
