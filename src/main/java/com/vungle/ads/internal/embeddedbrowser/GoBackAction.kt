/*
 * No-argument action that moves the wrapped WebView one step back.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.webkit.WebView

internal class GoBackAction(private val view: WebView) : () -> Unit {
    override fun invoke() = view.goBack()
}
