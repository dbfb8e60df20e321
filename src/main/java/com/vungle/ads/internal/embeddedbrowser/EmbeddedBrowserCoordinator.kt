/*
 * Opens the embedded browser for a click the policy allows, and tracks whether it is open, so the
 * click handler can drop clicks that arrive meanwhile. The browser activity reads the open
 * session (policy, source, payload, callback) from the companion.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.vungle.ads.internal.util.AdPayload
import com.vungle.ads.internal.util.Logger

internal class EmbeddedBrowserCoordinator {
    @Volatile
    private var active = false

    fun isBrowserActive(): Boolean = active

    // True when the browser was opened on url, so the caller skips the regular launcher.
    fun openBrowser(
        context: Context,
        policy: EmbeddedBrowserPolicy,
        source: EmbeddedSource,
        payload: AdPayload?,
        owner: Any,
        url: String?,
        onAdLeftApplication: () -> Unit,
    ): Boolean {
        reportInlineInstallRule(policy, source, payload)
        if (url == null || UrlPolicyChecker.decide(url, policy) != AllowedUrlDecision) return false
        val intent = Intent(context, EmbeddedBrowserActivity::class.java).putExtra(EmbeddedBrowserActivity.EXTRA_URL, url)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        session = Session(this, policy, source, payload, onAdLeftApplication)
        active = true
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            Logger.error("EmbeddedBrowser", "browser open failed: ${e.javaClass.simpleName}")
            onBrowserClosed()
            false
        }
    }

    fun onBrowserClosed() {
        active = false
    }

    class Session(
        val coordinator: EmbeddedBrowserCoordinator,
        val policy: EmbeddedBrowserPolicy,
        val source: EmbeddedSource,
        val payload: AdPayload?,
        val onAdLeftApplication: () -> Unit,
    )

    companion object {
        @Volatile
        var session: Session? = null
    }
}
