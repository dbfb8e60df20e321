/*
 * Stateless factory function that creates a fresh WebView for each given Context.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.content.Context
import android.webkit.WebView

internal object WebViewFactory : (Context) -> WebView {
    override fun invoke(context: Context): WebView = WebView(context)
}
