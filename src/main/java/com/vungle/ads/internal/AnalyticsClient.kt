/*
 * Turns logged metrics and errors into Sdk.SDKMetric / Sdk.SDKError messages and posts each one,
 * on the task executor, to the metrics or errors endpoint through VungleApiClient. Until init
 * hands in the client and executor, logged entries are only written to the log.
 */
package com.vungle.ads.internal

import com.google.protobuf.MessageLite
import com.vungle.ads.internal.executor.TaskExecutor
import com.vungle.ads.internal.network.VungleApiClient
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.protos.Sdk.SDKMetric.SDKMetricType
import com.vungle.ads.internal.util.AdPayload
import com.vungle.ads.internal.util.Logger

internal object AnalyticsClient {
    @Volatile
    private var apiClient: VungleApiClient? = null

    @Volatile
    private var executor: TaskExecutor? = null

    fun init(apiClient: VungleApiClient, executor: TaskExecutor) {
        this.apiClient = apiClient
        this.executor = executor
    }

    fun logMetric(
        metric: Metric,
        payload: AdPayload? = null,
        extraMessage: String? = null,
    ) = logMetric(metric.metricType, metric.metricValue, extraMessage)

    fun logMetric(
        metricType: SDKMetricType,
        value: Long? = null,
        extraMessage: String? = null,
    ) {
        val metric = Sdk.SDKMetric.newBuilder().setType(metricType)
        value?.let { metric.setValue(it) }
        extraMessage?.let { metric.setMeta(it) }
        send(metric.build(), VungleApiClient::metrics)
    }

    fun logError(
        reason: Sdk.SDKError.Reason,
        message: String,
        payload: AdPayload? = null,
    ) = send(Sdk.SDKError.newBuilder().setReason(reason).setMessage(message).build(), VungleApiClient::errors)

    private fun send(
        message: MessageLite,
        post: (VungleApiClient, ByteArray) -> Int?,
    ) {
        Logger.d("AnalyticsClient", message.toString())
        val api = apiClient ?: return
        executor?.execute { post(api, message.toByteArray()) }
    }
}
