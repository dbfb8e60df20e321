/*
 * Starts LevelPlay impression listening; syncSubscription receives it as its subscribe step.
 */
package com.vungle.ads.internal.ilrd

import com.vungle.ads.internal.ilrd.provider.LevelPlayImpressionSubscriber

internal object StartLevelPlaySubscription : () -> Unit {
    override fun invoke() = LevelPlayImpressionSubscriber.subscribe()
}
