/*
 * The SDK side's start: loads the config document from configUrl (a setting; nothing is fetched
 * while it is null), points the API client at the endpoints it names, then applies it to
 * analytics, the ILRD client and the mediation revenue subscriptions. Runs off the main thread.
 */
package com.vungle.ads.internal

import android.content.Context
import com.vungle.ads.internal.executor.TaskExecutor
import com.vungle.ads.internal.ilrd.IlrdClient
import com.vungle.ads.internal.ilrd.ImpressionSubscriptionManager
import com.vungle.ads.internal.network.VungleApiClient
import java.net.URL

object VungleInitializer {
    @JvmField
    @Volatile
    var configUrl: String? = null

    private val executor by lazy { TaskExecutor("vng_tasks") }

    @JvmStatic
    fun init(context: Context) {
        val url = configUrl ?: return
        val api = VungleApiClient(context.applicationContext)
        api.config(url)?.let { ConfigManager.initWithConfig(it) }
        // Endpoints may be relative to the config document's URL.
        fun endpoint(name: String) = ConfigManager.getEndpoint(name)?.let { URL(URL(url), it).toString() }
        api.ilrdUrl = endpoint("ilrd")
        api.metricsUrl = endpoint("metrics")
        api.errorsUrl = endpoint("errors")
        AnalyticsClient.init(api, executor)
        IlrdClient.initOrUpdate(
            api,
            executor,
            ConfigManager.isIlrdEnabled(),
            ConfigManager.getIlrdBatchThreshold(),
            ConfigManager.getIlrdFlushIntervalSeconds(),
        )
        ImpressionSubscriptionManager.init(context.applicationContext)
    }
}
