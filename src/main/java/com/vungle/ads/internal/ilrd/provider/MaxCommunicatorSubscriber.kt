/*
 * Listens on the AppLovin communicator topic max_revenue_events and turns each message Bundle into
 * an Ilrd event through IlrdClient. subscribe takes the communicator id from config, gets a
 * communicator, subscribes, and keeps that instance so unsubscribe can detach from the same one
 * and clear it. Each message checks config again before the event is built. Keys that have their
 * own setters or appear in excludedKeys stay out of the extra JSON.
 */
package com.vungle.ads.internal.ilrd.provider

import android.content.Context
import android.os.Bundle
import com.applovin.communicator.AppLovinCommunicator
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.communicator.AppLovinCommunicatorSubscriber
import com.applovin.sdk.AppLovinSdk
import com.vungle.ads.internal.ConfigManager
import com.vungle.ads.internal.ilrd.IlrdClient
import com.vungle.ads.internal.protos.Ilrd

internal object MaxCommunicatorSubscriber : AppLovinCommunicatorSubscriber {

    private val standardKeys = setOf(
        "id", "network_name", "max_ad_unit_id", "third_party_ad_placement_id",
        "ad_format", "creative_id", "ad_review_creative_id", "revenue", "precision",
        "revenue_event",
    )
    private val excludedKeys = setOf("ad_view", "video_view", "country_code", "network_placement")

    @Volatile
    private var communicator: AppLovinCommunicator? = null

    /**
     * getCommunicatorId returns this value; it stays insights unless config supplies a non-blank
     * id before subscribing.
     */
    @Volatile
    private var communicatorId: String = "insights"

    fun subscribe(context: Context) {
        val configId = ConfigManager.getIlrdSubscriberId("max")
        if (!configId.isNullOrBlank()) {
            communicatorId = configId
        }

        // The no-argument getInstance is tried first; only if it throws is the context overload
        // used, with the application context.
        val cm = runCatching {
            AppLovinCommunicator.getInstance()
        }.getOrElse {
            AppLovinCommunicator.getInstance(context.applicationContext)
        }
        cm.subscribe(this, "max_revenue_events")
        communicator = cm
    }

    fun unsubscribe() {
        // communicator is set only after cm.subscribe returns, so if subscribing never completed,
        // this call does nothing.
        communicator?.unsubscribe(this, "max_revenue_events")
        communicator = null
    }

    override fun getCommunicatorId(): String = communicatorId

    override fun onMessageReceived(message: AppLovinCommunicatorMessage) {
        runCatching {
            if (ConfigManager.isIlrdEnabled("max") && message.messageData != null) {
                IlrdClient.captureEvent("max") {
                    buildEvent(message.messageData)
                }
            }
        }
    }

    /**
     * Read once when the object is first initialized, then sent as the mediation version on every
     * event.
     */
    private val mediationSdkVersion: String = AppLovinSdk.VERSION

    fun buildEvent(data: Bundle): Ilrd.IlrdEvent.Builder {
        // An empty creative id falls back to the ad review creative id.
        val creativeId = (data.get("creative_id")?.toString() ?: "")
            .ifEmpty { data.get("ad_review_creative_id")?.toString() ?: "" }
        // Revenue accepts numbers or numeric text: 0.0025 stays 0.0025 and "0.0025" parses to
        // 0.0025, while a missing key or text such as "n/a" gives -1.0.
        val revenue = when (val revenueValue = data.get("revenue")) {
            is Number -> revenueValue.toDouble()
            null -> -1.0
            else -> revenueValue.toString().toDoubleOrNull() ?: -1.0
        }
        val revenueEvent = data.get("revenue_event")?.toString() ?: ""
        return IlrdClient.newEventBuilder("max", mediationSdkVersion)
            .setSourceEventId(data.get("id")?.toString() ?: "")
            .setSourceAdUnitId(data.get("max_ad_unit_id")?.toString() ?: "")
            .setSourceAdFormat(data.get("ad_format")?.toString() ?: "")
            .setSourceExtraJson(
                toJson(data.keySet(), standardKeys + excludedKeys) { key ->
                    data.get(key)
                },
            )
            .setNetwork(data.get("network_name")?.toString() ?: "")
            .setNetworkPlacement(data.get("third_party_ad_placement_id")?.toString() ?: "")
            .setNetworkCreativeId(creativeId)
            .setRevenueUsd(revenue)
            .setRevenuePrecision(data.get("precision")?.toString() ?: "")
            .setRevenueEvent(revenueEvent)
    }
}
