/*
 * Sorts urls into store links, ordinary http links and custom-scheme deep links, and launches the
 * last two through ACTION_VIEW intents with the BROWSABLE category. tryOpenExternal needs
 * shouldOpenExternally to pass before launchInstalledApp runs, and shouldOpenExternally excludes
 * store urls through isStoreUrl. openCustomScheme relies on hasCustomScheme plus an allow-list
 * that the caller supplies. Every launcher returns false instead of throwing, so callers can fall
 * through to another path.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.vungle.ads.internal.embeddedbrowser.UrlPolicyChecker.isHttpUrl
import com.vungle.ads.internal.util.Logger
import java.net.URI
import java.util.Locale

// Decides whether a url should be handed off to another installed app
// (app store, app link or custom-scheme deep link) and launches it.

private val storeHosts = setOf("play.google.com", "market.android.com", "play.app.goo.gl")

/**
 * Try to use external app to open the url.
 */
internal fun tryOpenExternal(context: Context, url: String?, policy: EmbeddedBrowserPolicy): Boolean {
    // A null url, or one that shouldOpenExternally rejects (not http, no host, a store url or a
    // store view pattern match), returns false without any launch.
    if (url == null || !shouldOpenExternally(url, policy)) return false
    return launchInstalledApp(context, url)
}

/**
 * Opens the url in an installed app that is not a browser.
 * Returns true if launched application successfully.
 */
internal fun launchInstalledApp(context: Context, url: String): Boolean {
    // FLAG_ACTIVITY_REQUIRE_NON_BROWSER needs Android 11 (API 30).
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
    val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        // only browsable handlers that are not browsers are considered.
        addCategory(Intent.CATEGORY_BROWSABLE)
        // With this flag, startActivity throws ActivityNotFoundException when only browsers could
        // handle the url, and the catch below turns that into false.
        addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    return try {
        context.startActivity(openIntent)
        Logger.debug("EmbeddedBrowser", "url opened in an installed app")
        true
    } catch (_: ActivityNotFoundException) {
        // No handler installed for this URL.
        false
    } catch (e: Exception) {
        // Only the exception class name is logged, not its message or stacktrace.
        Logger.error("EmbeddedBrowser", "app-open check failed: ${e.javaClass.simpleName}")
        false
    }
}

/**
 * Open a custom-scheme deep link (e.g `myapp://`, not http(s)) in its installed handler, but only when the scheme is explicitly allow-listed.
 * Returns true only if an external app took the intent; false if the scheme is not whitelisted, not custom, or no handler is installed
 */
internal fun openCustomScheme(
    context: EmbeddedBrowserActivity,
    url: String,
    schemeWhitelist: Set<String>,
): Boolean {
    if (!hasCustomScheme(url)) return false
    // the scheme is compared in lower case against the allow-list.
    val scheme = url.substringBefore(':').lowercase(Locale.ROOT)
    if (scheme !in schemeWhitelist) return false

    // Unlike launchInstalledApp, this sets no non-browser flag and makes no API level check.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
    if (context == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        Logger.debug("EmbeddedBrowser", "custom scheme opened in an installed app")
        true
    } catch (_: ActivityNotFoundException) {
        // No handler installed for this scheme: do nothing.
        false
    } catch (e: Exception) {
        Logger.error("EmbeddedBrowser", "custom-scheme open failed: ${e.javaClass.simpleName}")
        false
    }
}

// RFC 3986 scheme shape: a scheme always starts with an ASCII letter and contains only letters, digits, `+`, `.`,
// `-`. Anything else (whitespace, leading `1`, etc.) at the front of a `prefix:` is not a real scheme.
private val schemePattern = "[A-Za-z][A-Za-z0-9+.-]*".toRegex()

// Schemes that are never treated as custom deep links.
private val internalSchemes =
    setOf(
        "http", "https",
        "about", "data", "javascript", "file", "content",
        "intent",
        "blob",
        "ws", "wss", // websockets
        "ftp",
    )

// Detects if the url is a custom deep link (anything other than the built-in web/about/file/content/... schemes) so it can be handed to an installed app.
internal fun hasCustomScheme(url: String): Boolean {
    val end = url.indexOf(':')
    // ':' must not be the first char, so an empty scheme is rejected.
    if (end <= 0) return false // no ':' at all is not treated as a custom-scheme link
    val scheme = url.substring(0, end)
    if (!scheme.matches(schemePattern)) return false
    return scheme.lowercase(Locale.ROOT) !in internalSchemes
}

// True when the url is an app store url under the policy.
internal fun isStoreUrl(
    url: String,
    policy: EmbeddedBrowserPolicy,
): Boolean {
    if (!isHttpUrl(url)) return false
    // Without a store view pattern, the policy's AppStore pattern decides, and a null pattern means
    // the url is not a store url.
    if (policy.storeViewPattern == null) return policy.appStoreUrlPattern?.containsMatchIn(url) == true
    // With a store view pattern, only the host counts: a malformed URI or a null host becomes an empty
    // string, which is never in storeHosts.
    return runCatching { URI(url).host.orEmpty().lowercase(Locale.ROOT) }
        .getOrElse { "" }
        .let { it in storeHosts }
}

// An http url with a host that is neither a store url nor matched by the policy's store view pattern.
internal fun shouldOpenExternally(
    url: String,
    policy: EmbeddedBrowserPolicy,
): Boolean {
    if (!isHttpUrl(url)) return false
    // A url that fails URI parsing or has no host returns false.
    runCatching { URI(url).host }.getOrNull() ?: return false
    if (isStoreUrl(url, policy)) return false
    // For example, an https url on a non-store host that the store view pattern does not match
    // returns true; a missing pattern counts as no match.
    val whitelisted = policy.storeViewPattern?.containsMatchIn(url) == true
    return !whitelisted
}
