/*
 * No-argument action that finishes the wrapped embedded browser activity when invoked.
 */
package com.vungle.ads.internal.embeddedbrowser

internal class FinishActivityAction(private val activity: EmbeddedBrowserActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
