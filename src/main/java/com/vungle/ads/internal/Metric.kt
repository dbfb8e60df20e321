/*
 * A metric to log through AnalyticsClient: its type and an optional value set after creation.
 */
package com.vungle.ads.internal

import com.vungle.ads.internal.protos.Sdk.SDKMetric.SDKMetricType

internal abstract class Metric(val metricType: SDKMetricType) {
    var metricValue: Long? = null
        private set

    fun setValue(value: Long) {
        metricValue = value
    }
}

internal class TypedMetric(type: SDKMetricType) : Metric(type)
