/*
 * Turns a BrowserConfig into an EmbeddedBrowserPolicy, or returns null when none of the four
 * browser fields is set. The store pattern is compiled into a CompiledPattern holding either a
 * regex or a drop reason, and that result decides whether an AppStore pattern is built at all. The
 * iiUrl and the scheme list are normalized separately.
 */
package com.vungle.ads.internal.embeddedbrowser

import com.vungle.ads.internal.model.BrowserConfig
import com.vungle.ads.internal.util.Logger
import java.util.Locale

internal object EmbeddedBrowserPolicyFactory {
    fun create(config: BrowserConfig): EmbeddedBrowserPolicy? {
        if (config.storeViewPattern == null && config.gpUrlPattern == null &&
            config.iiUrl == null && config.schemeWhitelist == null
        ) {
            return null
        }

        // The store pattern is dropped when too long or not a valid regex; the reason is kept in the policy.
        val storePattern = config.storeViewPattern
        val storeCompiled =
            when {
                // An empty store pattern is treated like an absent one: it leaves invalidReason
                // null, so the AppStore pattern still applies.
                storePattern.isNullOrEmpty() -> CompiledPattern(null, null)
                storePattern.length > 2048 -> {
                    Logger.w("EmbeddedBrowserPolicy", "store pattern too long (${storePattern.length}), pattern dropped")
                    CompiledPattern(null, "over_length")
                }
                else ->
                    try {
                        CompiledPattern(Regex(storePattern), null)
                    } catch (e: Exception) {
                        Logger.w("EmbeddedBrowserPolicy", "invalid store pattern, pattern dropped")
                        CompiledPattern(null, "invalid_regex")
                    }
            }
        val storeViewPattern = storeCompiled.regex
        val appStoreUrlPattern =
            // The AppStore pattern applies only when no store pattern was configured at all.
            if (storeViewPattern == null && storeCompiled.invalidReason == null) {
                val gpPattern = config.gpUrlPattern
                when {
                    // Null → built-in fallback, widened to a whole store URL. Non-null "" → no AppStore URLs allowed.
                    gpPattern == null -> Regex(GooglePlayLinks.googlePlayPattern.pattern + ".*", GooglePlayLinks.googlePlayPattern.options)
                    // Unlike the store pattern, an over-long or uncompilable AppStore pattern is
                    // dropped silently and leaves no reason in the policy.
                    gpPattern.isEmpty() || gpPattern.length > 2048 -> null
                    else -> runCatching { gpPattern.toRegex() }.getOrNull()
                }
            } else {
                null
            }

        val iiUrl = config.iiUrl?.takeIf { it.isNotEmpty() }
        // For example, [" HTTPS ", "https", "Intent"] becomes {"https", "intent"}, and a null list
        // yields an empty set.
        val schemeWhitelist = config.schemeWhitelist.orEmpty().map { it.trim().lowercase(Locale.ROOT) }.toSet()

        return EmbeddedBrowserPolicy(storeViewPattern, iiUrl, storeCompiled.invalidReason, schemeWhitelist, appStoreUrlPattern)
    }
}
