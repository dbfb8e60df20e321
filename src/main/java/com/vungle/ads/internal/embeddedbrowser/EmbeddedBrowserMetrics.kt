/*
 * Each helper formats a detail string through buildSourceDetail and forwards it with the payload
 * to AnalyticsClient as a metric or an error. reportMetricRequest is the gate the click flow uses:
 * it reports the request and maps a Resolution to a policy or to null.
 */
package com.vungle.ads.internal.embeddedbrowser

import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.Metric
import com.vungle.ads.internal.TypedMetric
import com.vungle.ads.internal.protos.Sdk.SDKError.Reason
import com.vungle.ads.internal.protos.Sdk.SDKMetric.SDKMetricType
import com.vungle.ads.internal.protos.Sdk.SDKMetric.SDKMetricType.EMBEDDED_BROWSER_APP_OPENED
import com.vungle.ads.internal.protos.Sdk.SDKMetric.SDKMetricType.EMBEDDED_BROWSER_DOWNLOAD_BLOCKED
import com.vungle.ads.internal.protos.Sdk.SDKMetric.SDKMetricType.EMBEDDED_BROWSER_FALLBACK
import com.vungle.ads.internal.protos.Sdk.SDKMetric.SDKMetricType.EMBEDDED_BROWSER_FIRST_PAGE
import com.vungle.ads.internal.protos.Sdk.SDKMetric.SDKMetricType.EMBEDDED_BROWSER_REQUEST
import com.vungle.ads.internal.util.AdPayload

// Reports the embedded browser's metrics and errors (request, first page, download blocked,
// app open, fallback) to analytics.

internal fun buildSourceDetail(
    source: EmbeddedSource,
    detail: String?,
): String =
    if (detail.isNullOrEmpty()) "source=${source.value}" else "source=${source.value};$detail"

internal fun reportInlineInstallRule(
    policy: EmbeddedBrowserPolicy,
    source: EmbeddedSource,
    payload: AdPayload?,
) {
    // storeViewPatternInvalid is checked first, so a policy with both problems reports only
    // invalid_pattern; a policy with neither returns here without any report.
    val reason =
        when {
            policy.storeViewPatternInvalid != null -> "invalid_pattern"

            policy.storeViewPattern != null && policy.iiUrl == null -> "missing_ii_url"

            else -> return
        }
    reportError(
        Reason.EMBEDDED_BROWSER_INVALID_STORE_RULE,
        source,
        payload,
        "mode=inline_install;reason=$reason",
    )
}

internal fun reportMetricType(
    type: SDKMetricType,
    source: EmbeddedSource,
    payload: AdPayload?,
    detail: String? = null,
) {
    // For a source whose value is x and the detail reason=y, the logged detail is
    // source=x;reason=y; a null or empty detail leaves just source=x.
    AnalyticsClient.logMetric(TypedMetric(type), payload, buildSourceDetail(source, detail))
}

internal fun reportMetric(
    metric: Metric,
    source: EmbeddedSource,
    payload: AdPayload?,
    detail: String,
) {
    // Uses the same detail format as reportMetricType, but the caller supplies an already built
    // Metric instead of a metric type.
    AnalyticsClient.logMetric(metric, payload, buildSourceDetail(source, detail))
}

internal fun reportError(
    reason: Reason,
    source: EmbeddedSource,
    payload: AdPayload?,
    detail: String,
) {
    // AnalyticsClient.logError takes the detail before the payload, unlike logMetric.
    AnalyticsClient.logError(reason, buildSourceDetail(source, detail), payload)
}

internal fun reportDownloadBlocked(source: EmbeddedSource, payload: AdPayload?) {
    reportMetricType(EMBEDDED_BROWSER_DOWNLOAD_BLOCKED, source, payload)
}

internal fun reportFirstPage(
    source: EmbeddedSource,
    payload: AdPayload?,
    loadMs: Long,
) {
    // The page load time travels as the metric value, and the detail holds only the source.
    val metric = TypedMetric(EMBEDDED_BROWSER_FIRST_PAGE).also { it.setValue(loadMs) }
    AnalyticsClient.logMetric(metric, payload, buildSourceDetail(source, null))
}

internal fun reportAppOpened(
    source: EmbeddedSource,
    payload: AdPayload?,
    trigger: Trigger,
    target: Target,
    pageShown: Boolean,
) {
    // The detail becomes source, trigger, target and page_shown entries joined by semicolons,
    // using each enum's value.
    reportMetricType(EMBEDDED_BROWSER_APP_OPENED, source, payload, "trigger=${trigger.value};target=${target.value};page_shown=$pageShown")
}

internal fun reportFallback(
    source: EmbeddedSource,
    payload: AdPayload?,
    reason: String,
) {
    // The fallback reason, such as disabled_config or invalid_index, appears as reason=… in the
    // detail.
    reportMetricType(EMBEDDED_BROWSER_FALLBACK, source, payload, "reason=$reason")
}

internal fun reportMetricRequest(
    resolution: Resolution,
    source: EmbeddedSource,
    payload: AdPayload?,
): EmbeddedBrowserPolicy? =
    when (resolution) {
        // No resolution reports nothing at all, not even a request metric.
        NoResolution -> {
            null
        }

        // Embedded browser disabled by config: the request and a fallback are reported.
        DisabledResolution -> {
            reportMetricType(EMBEDDED_BROWSER_REQUEST, source, payload)
            reportFallback(source, payload, "disabled_config")
            null
        }

        // No policy could be resolved for this source: the request, an error and a fallback are reported.
        is InvalidResolution -> {
            reportMetricType(EMBEDDED_BROWSER_REQUEST, source, payload)
            reportError(Reason.EMBEDDED_BROWSER_INVALID_INDEX, source, payload, "reason=${resolution.reason}")
            reportFallback(source, payload, "invalid_index")
            null
        }

        // embedded browser enabled for this source
        is EnabledResolution -> {
            reportMetricType(EMBEDDED_BROWSER_REQUEST, source, payload)
            // Only this branch returns a policy, so callers treat null as the signal to skip the
            // embedded browser.
            resolution.policy
        }
    }
