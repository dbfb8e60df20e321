/*
 * Drives AdPresenter.handleClick with a click URL, an optional deep link and a config index
 * string. It checks which activity starts, which callbacks fire in what order, and which metrics
 * and errors reach the local SDK server. Setup loads the SDK config from stubs/www/sdk/config.json
 * and registers one fake app for market: links and https pages on news.example. That lets each
 * case tell the embedded browser, an outside app and the regular launcher apart.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.vungle.ads.internal.ConfigManager
import com.vungle.ads.internal.SdkServer
import com.vungle.ads.internal.await
import com.vungle.ads.internal.ui.AdPresenter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdClickTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sdk = SdkServer()
    private val callbacks = mutableListOf<String>()
    /**
     * The two lambdas append "click" and "left" so each test can assert which callbacks ran and in
     * what order.
     */
    private val presenter = AdPresenter(app, null, { callbacks += "click" }, { callbacks += "left" })

    @Before
    fun setUp() {
        ConfigManager.initWithConfig(JSONObject(File("stubs/www/sdk/config.json").readText()))
        // With activity checks on, starting an intent that no registered activity resolves throws,
        // so only the filters below make market: and news.example links openable.
        shadowOf(app).checkActivities(true)
        // An app for market: links and one for news.example pages; none for other web pages.
        val apps = ComponentName("com.example.apps", "Apps")
        shadowOf(app.packageManager).addActivityIfNotPresent(apps)
        val market = IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market") }
        // Starts from a copy of the market filter, keeping ACTION_VIEW, and adds BROWSABLE, the
        // https scheme and the news.example host.
        val news =
            IntentFilter(market).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("https")
                addDataAuthority("news.example", null)
            }
        for (filter in listOf(market, news)) {
            // DEFAULT is added to both filters because implicit intents passed to startActivity
            // only resolve to activities whose filters carry that category.
            filter.addCategory(Intent.CATEGORY_DEFAULT)
            shadowOf(app.packageManager).addIntentFilterForActivity(apps, filter)
        }
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun aStoreUrlOpensTheEmbeddedBrowser() {
        // A store URL with no deep link and index 0 opens EmbeddedBrowserActivity with the URL as
        // EXTRA_URL, and only the click callback runs.
        presenter.handleClick("https://play.google.com/store/apps/details?id=a", null, "0")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(EmbeddedBrowserActivity::class.java.name, opened.component?.className)
        assertEquals("https://play.google.com/store/apps/details?id=a", opened.getStringExtra(EmbeddedBrowserActivity.EXTRA_URL))
        assertTrue(presenter.coordinator.isBrowserActive())
        assertEquals(listOf("click"), callbacks)
        // The metric is uploaded in the background, so the test polls until it appears.
        await { "EMBEDDED_BROWSER_REQUEST:0:source=ad_click" in sdk.metrics() }
    }

    @Test
    fun aDeepLinkThatAnAppTakesSkipsTheBrowser() {
        // A market: deep link that the fake app resolves is started directly instead of the
        // browser, and "left" follows "click".
        presenter.handleClick("https://play.google.com/store/apps/details?id=a", "market://details?id=a", "0")
        assertEquals("market://details?id=a", shadowOf(app).nextStartedActivity.dataString)
        assertEquals(listOf("click", "left"), callbacks)
    }

    @Test
    fun aWebUrlThatAnInstalledAppHandlesOpensThere() {
        // A non-store https page whose host the fake app claims opens in that app, reported with
        // page_shown=false.
        presenter.handleClick("https://news.example/story", null, "0")
        assertEquals("https://news.example/story", shadowOf(app).nextStartedActivity.dataString)
        assertEquals(listOf("click", "left"), callbacks)
        await { "EMBEDDED_BROWSER_APP_OPENED:0:source=ad_click;trigger=click_url;target=advertiser;page_shown=false" in sdk.metrics() }
    }

    @Test
    fun aDisabledOrInvalidIndexFallsBackToTheRegularLauncher() {
        // Index "1" is reported as disabled_config; "x" is not an integer and is reported as
        // invalid_index plus a non_integer error. Both still start the market: link through the
        // regular launcher.
        presenter.handleClick("market://details?id=a", null, "1")
        assertEquals("market://details?id=a", shadowOf(app).nextStartedActivity.dataString)
        presenter.handleClick("market://details?id=b", null, "x")
        assertEquals("market://details?id=b", shadowOf(app).nextStartedActivity.dataString)
        assertEquals(listOf("click", "left", "click", "left"), callbacks)
        await {
            sdk.metrics().containsAll(listOf("EMBEDDED_BROWSER_FALLBACK:0:source=ad_click;reason=disabled_config", "EMBEDDED_BROWSER_FALLBACK:0:source=ad_click;reason=invalid_index")) &&
                "EMBEDDED_BROWSER_INVALID_INDEX:source=ad_click;reason=non_integer" in sdk.errors()
        }
    }
}
