/*
 * Tests the embedded browser's pure URL rules. It covers how a config index string picks a
 * BrowserConfig and how EmbeddedBrowserPolicyFactory turns a config's patterns into a policy. It
 * also covers how UrlPolicyChecker classifies, normalizes, compares and redacts URLs, and which
 * URLs count as store URLs or should open outside the app. Each assertion maps a list of inputs
 * and compares the whole output list, covering several edge cases at once.
 */
package com.vungle.ads.internal.embeddedbrowser

import com.vungle.ads.internal.model.BrowserConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlRulesTest {
    /**
     * The scheme list " Market " and "market" ends up as the single entry "market", so entries are
     * trimmed, lower-cased and deduplicated.
     */
    private val store = BrowserConfig("https://store\\.example/.*", null, "https://store.example/ii", listOf(" Market ", "market"))

    /**
     * Varies only the two patterns, with a fixed iiUrl and no scheme list; the !! asserts that the
     * factory returns a policy.
     */
    private fun policy(
        storePattern: String? = null,
        gpPattern: String? = null,
    ) = EmbeddedBrowserPolicyFactory.create(BrowserConfig(storePattern, gpPattern, "https://ii.example", null))!!

    @Test
    fun indexResolution() {
        // The second config has nothing set, so index 1 resolves as Disabled, while a null index
        // with no config list gives NoResolution.
        val configs = listOf(store, BrowserConfig(null, null, null, null))
        assertEquals(NoResolution, EmbeddedBrowserConfigResolver.resolve(null, null))
        // null and "0" both enable entry 0, "1.5" is non_integer, "-2" negative and "2"
        // out_of_bounds for the two-entry list. Each result's text is cut before "(policy" so the
        // policy itself is not compared.
        assertEquals(
            listOf("Enabled", "Enabled", "Invalid(reason=non_integer)", "Invalid(reason=negative)", "Invalid(reason=out_of_bounds)", "Disabled"),
            listOf(null, "0", "1.5", "-2", "2", "1").map { EmbeddedBrowserConfigResolver.resolve(it, configs).let { r -> if (r == DisabledResolution) "Disabled" else "$r".substringBefore("(policy") } },
        )
    }

    @Test
    fun policyPatterns() {
        // A config with no patterns and no iiUrl yields no policy at all.
        assertNull(EmbeddedBrowserPolicyFactory.create(BrowserConfig(null, null, null, null)))
        val configured = EmbeddedBrowserPolicyFactory.create(store)!!
        // In both cases with a store pattern set, here and in the invalid one below,
        // appStoreUrlPattern stays null.
        assertEquals(listOf(null, setOf("market")), listOf(configured.appStoreUrlPattern, configured.schemeWhitelist))
        // With a blank store pattern and no gp pattern, a default appStoreUrlPattern applies that
        // matches a Play Store app details URL.
        assertEquals(true, policy(storePattern = "", gpPattern = null).appStoreUrlPattern?.matches("https://play.google.com/store/apps/details?id=a.b"))
        // A store pattern of 2049 characters is flagged over_length instead of being compiled.
        assertEquals("over_length", policy(storePattern = "a".repeat(2049), gpPattern = "x").storeViewPatternInvalid)
        val invalid = policy(storePattern = "(", gpPattern = "x")
        assertEquals(listOf("invalid_regex", null), listOf(invalid.storeViewPatternInvalid, invalid.appStoreUrlPattern))
        // An empty or uncompilable gp pattern leaves appStoreUrlPattern null rather than falling
        // back to the default, while a valid one is kept verbatim.
        assertNull(policy(gpPattern = "").appStoreUrlPattern)
        assertNull(policy(gpPattern = "(").appStoreUrlPattern)
        assertEquals("https://gp\\.example/.*", policy(gpPattern = "https://gp\\.example/.*").appStoreUrlPattern?.pattern)
    }

    @Test
    fun decide() {
        val configured = EmbeddedBrowserPolicyFactory.create(store)!!
        val fallback = policy(gpPattern = null)
        // about:blank is blocked whatever its case, fragment or query, and a market: URL is
        // NotWebUrl. A store.example page is allowed by the store pattern. The Play URL is blocked
        // under the configured policy, but its app details page is allowed under the fallback.
        // Hosts that only start with play.google.com, such as play.google.com.evil and
        // play.google.company, are blocked.
        assertEquals(
            listOf(BlockedUrlDecision, BlockedUrlDecision, NotWebUrlDecision, AllowedUrlDecision, BlockedUrlDecision, AllowedUrlDecision, BlockedUrlDecision, BlockedUrlDecision),
            listOf(
                UrlPolicyChecker.decide("ABOUT:BLANK#top", configured),
                UrlPolicyChecker.decide("about:blank?x", fallback),
                UrlPolicyChecker.decide("market://details", configured),
                UrlPolicyChecker.decide("https://store.example/app", configured),
                UrlPolicyChecker.decide("https://play.google.com/store", configured),
                UrlPolicyChecker.decide("https://play.google.com/store/apps/details?id=com.example.game", fallback),
                UrlPolicyChecker.decide("https://play.google.com.evil/", fallback),
                UrlPolicyChecker.decide("https://play.google.company/", fallback),
            ),
        )
    }

    @Test
    fun urlHelpers() {
        // Normalizing lower-cases scheme and host, drops the default port 443, resolves ../
        // segments and trims the trailing slash but keeps the query; the non-default port 8080
        // survives.
        assertEquals("https://example.com/a?q=1", UrlPolicyChecker.normalizeUrl("HTTPS://Example.COM:443/b/../a/?q=1"))
        assertEquals("http://example.com:8080/a", UrlPolicyChecker.normalizeUrl("http://example.com:8080/a/"))
        // The URLs are compared in normalized form, so slash, host case and :443 do not matter.
        // Unparseable text matches only identical text, two nulls do not match, and port 444
        // differs.
        assertEquals(
            listOf(true, true, false, false, false),
            listOf(
                UrlPolicyChecker.isSameUrl("https://a.example/x/", "https://A.example:443/x"),
                UrlPolicyChecker.isSameUrl("not a url", "not a url"),
                UrlPolicyChecker.isSameUrl(null, null),
                UrlPolicyChecker.isSameUrl("https://a.example/x", "https://a.example:444/x"),
                UrlPolicyChecker.isSameUrl("not a url", "not  a url"),
            ),
        )
        // null becomes "null" and about:blank is kept. Everything after mailto: is hidden, and an
        // https URL shrinks to scheme, host and port, losing credentials, path and query.
        assertEquals(
            listOf("null", "about:blank", "mailto:<redacted>", "https://host.example:8443"),
            listOf(null, "about:blank", "mailto:a@b.example", "https://user:pw@host.example:8443/p?token=1").map { UrlPolicyChecker.redactUrl(it) },
        )
        // null and empty are URL_EMPTY, a URL without a host is URL_MALFORMED, ftp is
        // URL_NOT_HTTP, and the scheme is matched regardless of case.
        assertEquals(
            listOf(UrlPolicyChecker.URL_EMPTY, UrlPolicyChecker.URL_EMPTY, UrlPolicyChecker.URL_MALFORMED, UrlPolicyChecker.URL_MALFORMED, UrlPolicyChecker.URL_NOT_HTTP, UrlPolicyChecker.URL_VALID),
            listOf(null, "", "http://", "https:///path", "ftp://host.example", "HTTP://host.example").map { UrlPolicyChecker.checkHttpUrl(it) },
        )
        // A custom scheme starts with a letter and may hold letters, digits, dots and plus; https
        // and intent: do not count, nor do an empty or digit-led scheme or text without a colon.
        assertEquals(
            listOf(true, true, false, false, false, false, false),
            listOf("myapp://open", "My.App+1:x", "https://x.example", "intent://x", ":x", "1app:x", "no scheme").map { hasCustomScheme(it) },
        )
    }

    @Test
    fun storeUrlsStayAndOtherWebUrlsMayOpenExternally() {
        val configured = EmbeddedBrowserPolicyFactory.create(store)!!
        val fallback = policy(gpPattern = null)
        // Under both policies, Play and market.android.com URLs, in any case, are store URLs while
        // store.example and market: are not. Once a gp pattern is set, only URLs it matches count.
        val urls = listOf("https://play.google.com/x", "https://store.example/x", "https://MARKET.android.com", "market://x")
        assertEquals(listOf(true, false, true, false), urls.map { isStoreUrl(it, configured) })
        assertEquals(listOf(true, false, true, false), urls.map { isStoreUrl(it, fallback) })
        assertEquals(listOf(false, true, false, false), urls.map { isStoreUrl(it, policy(gpPattern = "https://store\\.example/.*")) })
        // Only the non-store news.example page should open externally; store URLs, a URL with no
        // host and a custom-scheme link should not.
        assertEquals(
            listOf(false, false, true, false, false),
            listOf("https://play.google.com/x", "https://store.example/x", "https://news.example/x", "https://", "myapp://x").map { shouldOpenExternally(it, configured) },
        )
    }
}
