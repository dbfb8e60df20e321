/*
 * Opens the embedded browser through EmbeddedBrowserCoordinator with a policy whose store pattern
 * covers store.example, then builds the started activity. It exercises the activity's WebView
 * client, download listener and control buttons. The second test checks that openBrowser refuses a
 * URL or policy that breaks the store rules and reports each case as an error. Metrics and errors
 * are polled because their upload to the local SDK server is asynchronous.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import com.vungle.ads.internal.SdkServer
import com.vungle.ads.internal.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmbeddedBrowserActivityTest {
    private val sdk = SdkServer()
    private val coordinator = EmbeddedBrowserCoordinator()
    private var leftApplication = 0
    /**
     * A store view pattern for store.example, an iiUrl and market as the only whitelisted scheme;
     * the second test copies it with iiUrl or the pattern taken out.
     */
    private val policy = EmbeddedBrowserPolicy(Regex("https://store\\.example/.*"), "https://store.example/ii", null, setOf("market"), null)

    @After
    fun tearDown() = sdk.close()

    /**
     * Every request is a main-frame GET with a gesture and no redirect, so the calls below differ
     * only in their URL.
     */
    private fun request(url: String) =
        object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)

            override fun isForMainFrame() = true

            override fun isRedirect() = false

            override fun hasGesture() = true

            override fun getMethod() = "GET"

            override fun getRequestHeaders() = emptyMap<String, String>()
        }

    @Test
    fun theBrowserFollowsThePolicyAndReportsItsFirstPage() {
        val app = RuntimeEnvironment.getApplication()
        // openBrowser only starts an intent; Robolectric does not launch it, so the next line
        // builds that intent into a live activity.
        assertTrue(coordinator.openBrowser(app, policy, EmbeddedSource.AD_CLICK, null, this, "https://store.example/app", { leftApplication++ }))
        val controller = Robolectric.buildActivity(EmbeddedBrowserActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()
        // The content root holds the control bar as its first child and the WebView as its second,
        // and the lookups rely on that order.
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val webView = root.getChildAt(1) as WebView
        val shadow = shadowOf(webView)
        assertEquals("https://store.example/app", shadow.lastLoadedUrl)

        val client = shadow.webViewClient
        // A store.example page stays in the WebView, while a foreign host and a market: link are
        // overridden. Of the three, only one raises leftApplication.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://store.example/other")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://elsewhere.example/")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=a")))
        assertEquals(1, leftApplication)
        // The download attempt is blocked and later reported as EMBEDDED_BROWSER_DOWNLOAD_BLOCKED.
        shadow.downloadListener.onDownloadStart("https://store.example/app.apk", "", "", "", 0)
        // Two finished pages must still yield exactly one FIRST_PAGE metric.
        client.onPageFinished(webView, "https://store.example/app")
        client.onPageFinished(webView, "https://store.example/other")

        // Seeding two history entries makes back and forward possible; clicking all three controls
        // goes back once, forward once and finishes the activity.
        shadow.pushEntryToHistory("https://store.example/app")
        shadow.pushEntryToHistory("https://store.example/other")
        val controls = root.getChildAt(0) as ViewGroup
        (0 until 3).forEach { (controls.getChildAt(it) as Button).performClick() }
        assertEquals(listOf(1, 1), listOf(shadow.goBackInvocations, shadow.goForwardInvocations))
        assertTrue(activity.isFinishing)
        controller.destroy()
        assertFalse(coordinator.isBrowserActive())
        await {
            val metrics = sdk.metrics()
            metrics.count { it.startsWith("EMBEDDED_BROWSER_FIRST_PAGE:") } == 1 &&
                "EMBEDDED_BROWSER_DOWNLOAD_BLOCKED:0:source=ad_click" in metrics &&
                "EMBEDDED_BROWSER_APP_OPENED:0:source=ad_click;trigger=click_url;target=advertiser;page_shown=true" in metrics
        }
    }

    @Test
    fun openBrowserReportsBadStoreRulesAndOpensOnlyAllowedUrls() {
        val app = RuntimeEnvironment.getApplication()
        // Without an iiUrl, a URL outside the store pattern is refused as missing_ii_url; with
        // only an invalid-pattern reason, even a store URL is refused as invalid_pattern.
        val noIiUrl = policy.copy(iiUrl = null)
        val invalid = policy.copy(storeViewPattern = null, storeViewPatternInvalid = "invalid_regex")
        assertFalse(coordinator.openBrowser(app, noIiUrl, EmbeddedSource.AD_CLICK, null, this, "https://elsewhere.example/", {}))
        assertFalse(coordinator.openBrowser(app, invalid, EmbeddedSource.AD_CLICK, null, this, "https://store.example/app", {}))
        assertFalse(coordinator.isBrowserActive())
        val rule = "EMBEDDED_BROWSER_INVALID_STORE_RULE:source=ad_click;mode=inline_install;reason="
        // The errors list must equal these two in order, so neither refusal may report anything
        // else.
        await { sdk.errors() == listOf(rule + "missing_ii_url", rule + "invalid_pattern") }
    }
}
