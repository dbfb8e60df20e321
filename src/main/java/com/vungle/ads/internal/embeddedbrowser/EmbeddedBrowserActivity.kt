/*
 * The embedded browser: a WebView with back, forward and close controls, showing the url the
 * coordinator opened it on. Navigations follow the session's policy: custom schemes go to their
 * apps, http(s) loads only where UrlPolicyChecker.decide allows it, downloads are refused, and the
 * first finished page reports its load time.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.app.Activity
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout

/**
 * Takes the session the coordinator published, or finishes at once without one, and keeps it for
 * the WebView client and for onDestroy. Each navigation goes either to openCustomScheme or to
 * UrlPolicyChecker.decide, and closing the browser clears the coordinator's active flag.
 */
internal class EmbeddedBrowserActivity : Activity() {
    private var session: EmbeddedBrowserCoordinator.Session? = null
    private var webView: WebView? = null
    /**
     * UptimeClock() reading at creation; the first finished page reports the difference as its
     * load time.
     */
    private var openedAtMs = 0L
    /**
     * Set by the first onPageFinished, so later pages report nothing.
     */
    private var firstPageReported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an open session there is no policy to check urls against; onDestroy then sees a
        // null session and webView and touches neither.
        val session = EmbeddedBrowserCoordinator.session ?: return finish()
        this.session = session
        openedAtMs = UptimeClock()
        val view = WebViewFactory(this).also { webView = it }
        view.webViewClient = BrowserClient(session)
        // The listener only reports the download; nothing is fetched.
        view.setDownloadListener { _, _, _, _, _ -> reportDownloadBlocked(session.source, session.payload) }
        val controls = LinearLayout(this)
        controls.addView(control("Back", GoBackAction(view)))
        controls.addView(control("Forward", GoForwardAction(view)))
        controls.addView(control("Close", FinishActivityAction(this)))
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(controls)
        // Height 0 with weight 1 gives the WebView all the height the control row leaves.
        root.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        // A missing url extra opens a blank page.
        view.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "about:blank")
    }

    private fun control(
        label: String,
        action: () -> Unit,
    ) = Button(this).apply {
        text = label
        setOnClickListener { action() }
    }

    override fun onDestroy() {
        session?.coordinator?.onBrowserClosed()
        webView?.destroy()
        super.onDestroy()
    }

    private inner class BrowserClient(private val session: EmbeddedBrowserCoordinator.Session) : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val url = request.url.toString()
            if (hasCustomScheme(url)) {
                // The WebView never loads a custom-scheme url; the open is reported and counted as
                // leaving the app only when openCustomScheme returns true.
                if (openCustomScheme(this@EmbeddedBrowserActivity, url, session.policy.schemeWhitelist)) {
                    reportAppOpened(session.source, session.payload, Trigger.CLICK_URL, Target.ADVERTISER, pageShown = true)
                    session.onAdLeftApplication()
                }
                return true
            }
            // Returning true cancels the load, so blocked and not-web urls leave the current page
            // in place.
            return UrlPolicyChecker.decide(url, session.policy) != AllowedUrlDecision
        }

        override fun onPageFinished(
            view: WebView,
            url: String,
        ) {
            if (firstPageReported) return
            firstPageReported = true
            reportFirstPage(session.source, session.payload, UptimeClock() - openedAtMs)
        }
    }

    companion object {
        /**
         * Key under which openBrowser passes the url.
         */
        const val EXTRA_URL = "url"
    }
}
