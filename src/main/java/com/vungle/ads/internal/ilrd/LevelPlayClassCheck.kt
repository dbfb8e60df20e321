/*
 * Reports whether LevelPlay can be used: true only if all three listed classes load through
 * classesPresent.
 */
package com.vungle.ads.internal.ilrd

internal object LevelPlayClassCheck : () -> Boolean {
    override fun invoke(): Boolean =
        ImpressionSubscriptionManager.classesPresent(
            "com.unity3d.mediation.LevelPlay",
            "com.unity3d.mediation.impression.LevelPlayImpressionData",
            "com.unity3d.mediation.impression.LevelPlayImpressionDataListener",
        )
}
