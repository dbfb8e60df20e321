/*
 * No-argument action that moves the wrapped WebView one step forward.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.webkit.WebView

internal class GoForwardAction(private val view: WebView) : () -> Unit {
    override fun invoke() = view.goForward()
}
