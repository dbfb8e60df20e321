/*
 * Routes one ad click through the launchers and the coordinator, firing onAdClick and
 * onAdLeftApplication as each path succeeds. The coordinator's active state blocks repeat clicks,
 * and analytics reporting starts only after the deep link attempt fails.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.content.Context
import com.vungle.ads.internal.ui.AdPresenter
import com.vungle.ads.internal.util.AdPayload
import com.vungle.ads.internal.util.Logger
import com.vungle.ads.internal.util.launchAndTrackDeepLink

// Handles a direct ad click: the deep link is tried first, then an installed app for the url,
// then the embedded browser, and finally the regular url launcher.
internal object EmbeddedBrowserClickHandler {
    /**
     * The entry point method of click handling of an ad from the user
     * */
    fun handleClick(
        context: Context,
        url: String?,
        deepLink: String?,
        resolution: Resolution,
        source: EmbeddedSource,
        payload: AdPayload?,
        presenter: AdPresenter?,
        coordinator: EmbeddedBrowserCoordinator,
        owner: Any,
        onAdClick: () -> Unit,
        onAdLeftApplication: () -> Unit,
    ) {
        // A click arriving while the embedded browser is still active is consumed without any report.
        if (resolution is EnabledResolution && coordinator.isBrowserActive()) {
            // This check runs before the deep link attempt, so the click triggers neither
            // callbacks nor analytics.
            Logger.debug("EmbeddedBrowserClickFlow", "browser already active, click consumed")
            return
        }

        // Deep-link-first: try external app path if there's one available
        val deepLinkRedirected =
            deepLink != null &&
                launchAndTrackDeepLink(deepLink, null, context, payload, presenter, true)
        // A successful deep link returns before reportMetricRequest, so no request metric is
        // logged for this click.
        if (deepLinkRedirected) {
            onAdClick()
            onAdLeftApplication()
            return
        }

        // Reports the request; no policy means the embedded browser is not used for this click
        val policy = reportMetricRequest(resolution, source, payload)

        // When not a deep link, check url and see if it can be opened by an installed app
        val externalOpened =
            policy != null && tryOpenExternal(context, url, policy)

        // The url opened in a non-browser app, so the embedded browser never showed a page.
        if (externalOpened) {
            reportAppOpened(source, payload, Trigger.CLICK_URL, Target.ADVERTISER, pageShown = false)
            onAdClick()
            onAdLeftApplication()
            return
        }

        // Otherwise the embedded browser is asked to open the url when a policy exists
        var fellBack = false
        if (policy != null) {
            // A true result from openBrowser skips the regular launcher below; a null policy
            // leaves fellBack false.
            fellBack = coordinator.openBrowser(context, policy, source, payload, owner, url, onAdLeftApplication)
        }
        // onAdClick fires on every path that reaches this point, whether or not anything opened.
        onAdClick()
        // Without the embedded browser the url goes to the regular launcher; leaving the app is reported only if it opened
        if (!fellBack && launchAndTrackDeepLink(null, url, context, payload, null, true)) {
            onAdLeftApplication()
        }
    }
}
