/*
 * Classifies URLs for the embedded browser and provides normalization, comparison and
 * log-redaction helpers. decide runs its checks in a fixed order: about:blank first, then the
 * http/https test through checkHttpUrl, then the store pattern. The AppStore pattern is consulted
 * only when no store pattern exists. normalizeUrl feeds isSameUrl, while redactUrl and the URL_*
 * codes are used on their own.
 */
package com.vungle.ads.internal.embeddedbrowser

import java.net.URI
import java.util.Locale

internal object UrlPolicyChecker {
    fun decide(
        url: String,
        policy: EmbeddedBrowserPolicy,
    ): EmbeddedBrowserDecision {
        // A blank about:blank URL is always blocked, allowlist or not.
        if (isAboutBlank(url)) return BlockedUrlDecision
        if (!isHttpUrl(url)) return NotWebUrlDecision
        // Regex.matches requires the whole URL to match, not a substring, and a null pattern
        // counts as no match.
        val storeMatch = policy.storeViewPattern?.matches(url) == true
        if (storeMatch) return AllowedUrlDecision
        // A configured store pattern that does not match blocks, without falling back to the AppStore pattern.
        if (policy.storeViewPattern != null) return BlockedUrlDecision
        val gpMatch = policy.appStoreUrlPattern?.matches(url) == true
        return if (gpMatch) AllowedUrlDecision else BlockedUrlDecision
    }

    fun normalizeUrl(url: String?): String? {
        return try {
            val uri = URI(url).normalize()
            val scheme = uri.scheme?.lowercase(Locale.ROOT)
            val host = uri.host?.lowercase(Locale.ROOT)
            val port = uri.port

            val isDefaultPort =
                (scheme == "https" && port == 443) ||
                    (scheme == "http" && port == 80)

            val portPart =
                if (port != -1 && !isDefaultPort) ":$port" else ""

            // Remove trailing slashes from the path
            val path =
                (uri.path ?: "")
                    .trimEnd('/')

            val query =
                uri.query?.let { "?$it" }

            "$scheme://$host$portPart$path${query.orEmpty()}"
        } catch (e: Exception) {
            null
        }
    }

    fun isSameUrl(
        url1: String?,
        url2: String?,
    ): Boolean {
        // A null on either side is never equal, even when both are null.
        if (url1 == null || url2 == null) return false
        if (url1 == url2) return true

        val normalized1 = normalizeUrl(url1) ?: return false
        // normalized2 may be null, which makes the comparison false because normalized1 is
        // non-null here.
        val normalized2 = normalizeUrl(url2)

        return normalized1 == normalized2
    }

    // True for about:blank (case-insensitive), optionally followed by a fragment or query.
    fun isAboutBlank(url: String): Boolean {
        val aboutBlank = "about:blank"
        // Only the first eleven characters are compared, so "ABOUT:BLANK#top" passes while
        // "about:blankx" fails on the next line.
        if (!url.regionMatches(0, aboutBlank, 0, aboutBlank.length, ignoreCase = true)) return false
        return url.length == aboutBlank.length || url[aboutBlank.length] == '#' || url[aboutBlank.length] == '?'
    }

    internal const val URL_VALID = 0
    internal const val URL_EMPTY = 1
    internal const val URL_MALFORMED = 2
    internal const val URL_NOT_HTTP = 3

    fun isHttpUrl(url: String?): Boolean = checkHttpUrl(url) == URL_VALID

    // Log only scheme and host; full URLs carry path tokens, query secrets, and userinfo credentials.
    fun redactUrl(url: String?): String {
        if (url == null) return "null"
        if (url == "about:blank") return url
        if (!url.contains("://")) return "${url.substringBefore(':')}:<redacted>"
        // Drop everything up to and including the last '@' so userinfo (user:pass@host) cannot leak into the redacted host.
        val hostPort = url.substringAfter("://").substringBefore('/').substringBefore('?').substringBefore('#').substringAfterLast('@')
        return "${url.substringBefore("://")}://$hostPort"
    }

    // Classifies the URL as one of the URL_* codes.
    fun checkHttpUrl(url: String?): Int {
        if (url.isNullOrEmpty()) return URL_EMPTY
        return when (val uri = runCatching { URI(url) }.getOrNull()) {
            null -> URL_MALFORMED
            else ->
                when (uri.scheme?.lowercase(Locale.ROOT)) {
                    "http", "https" -> if (uri.host.isNullOrEmpty()) URL_MALFORMED else URL_VALID
                    else -> URL_NOT_HTTP
                }
        }
    }
}
