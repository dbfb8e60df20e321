/*
 * Stops LevelPlay impression listening; syncSubscription receives it as its unsubscribe step.
 */
package com.vungle.ads.internal.ilrd

import com.vungle.ads.internal.ilrd.provider.LevelPlayImpressionSubscriber

internal object StopLevelPlaySubscription : () -> Unit {
    override fun invoke() = LevelPlayImpressionSubscriber.unsubscribe()
}
