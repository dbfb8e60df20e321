/*
 * Keeps revenue-event subscriptions for the max and levelplay sources in step with remote config.
 * init runs syncSubscription once per source under the object lock, giving each source its own
 * flag plus an availability check, a subscribe step and an unsubscribe step. The flags and
 * failedSources persist across calls, so a repeated init acts only on changes. Turning config off
 * unsubscribes, turning it on subscribes once, and a source that was absent or threw is skipped
 * from then on.
 */
package com.vungle.ads.internal.ilrd

import android.content.Context
import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.ConfigManager
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.Logger
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

internal object ImpressionSubscriptionManager {
    private const val TAG = "MediationRevenueSubscriber"

    /**
     * Each flag turns true only after that source's subscribe step returned without throwing, and
     * is cleared before unsubscribing.
     */
    private val maxSubscribed = AtomicBoolean(false)
    private val levelPlaySubscribed = AtomicBoolean(false)

    // Sources that were absent or failed to subscribe; they are not tried again.
    private val failedSources = HashSet<String>()

    // Checks the config for [sourceName] on every call and subscribes or unsubscribes to match.
    fun syncSubscription(
        subscribed: AtomicBoolean,
        sourceName: String,
        verifyAvailable: () -> Boolean,
        subscribe: () -> Unit,
        unsubscribe: () -> Unit,
    ) {
        if (!ConfigManager.isIlrdEnabled(sourceName)) {
            // compareAndSet clears the flag first, so unsubscribe runs at most once and only after
            // a successful subscribe; the flag stays false even if unsubscribe throws.
            if (subscribed.compareAndSet(true, false)) {
                runCatching {
                    unsubscribe()
                    Logger.log(TAG, "ILRD disabled by config; unsubscribed from $sourceName")
                }.onFailure { e ->
                    Logger.logError(TAG, "Failed to unsubscribe from $sourceName", e)
                }
            }
            return
        }

        if (subscribed.get()) return

        // This check runs before verifyAvailable, so class lookups are not repeated for a source
        // already known to be absent or failing.
        if (sourceName in failedSources) return

        if (!verifyAvailable()) {
            failedSources.add(sourceName)
            Logger.log(TAG, "$sourceName not present; skipping revenue subscription")
            AnalyticsClient.logMetric(
                metricType = Sdk.SDKMetric.SDKMetricType.ILRD_SUBSCRIPTION_RESULT,
                extraMessage = "$sourceName:sdk_absent"
            )
            return
        }

        runCatching {
            subscribe()
            // The flag is set only after subscribe returns, so a throwing subscribe leaves it
            // false and the source is added to failedSources.
            subscribed.set(true)
            Logger.log(TAG, "Subscribed to $sourceName revenue events")
            AnalyticsClient.logMetric(
                metricType = Sdk.SDKMetric.SDKMetricType.ILRD_SUBSCRIPTION_RESULT,
                extraMessage = "$sourceName:success"
            )
        }.onFailure { e ->
            Logger.logError(TAG, "Failed to subscribe to $sourceName revenue events", e)
            failedSources.add(sourceName)
            AnalyticsClient.logMetric(
                metricType = Sdk.SDKMetric.SDKMetricType.ILRD_SUBSCRIPTION_RESULT,
                extraMessage = "$sourceName:failed:${e.message}"
            )
        }
    }

    /**
     * Locking on the object keeps concurrent init calls from interleaving the flag checks and the
     * failedSources updates.
     */
    @Synchronized
    fun init(context: Context) {
        syncSubscription(
            maxSubscribed,
            "max",
            AppLovinClassNames,
            CommunicatorSubscriberRequester(context),
            CommunicatorSubscriberUnregistrar
        )
        syncSubscription(
            levelPlaySubscribed,
            "levelplay",
            LevelPlayClassCheck,
            StartLevelPlaySubscription,
            StopLevelPlaySubscription
        )
    }

    fun classesPresent(vararg names: String): Boolean =
        runCatching {
            // Each class is looked up without initializing it; any throw makes the result false,
            // and an empty names list gives true.
            names.forEach { Class.forName(it, false, ImpressionSubscriptionManager::class.java.classLoader) }
        }.isSuccess
}
