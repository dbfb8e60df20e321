/*
 * One embedded-browser entry of the SDK config; every field is optional.
 */
package com.vungle.ads.internal.model

internal data class BrowserConfig(
    val storeViewPattern: String?,
    val gpUrlPattern: String?,
    val iiUrl: String?,
    val schemeWhitelist: List<String>?,
)
