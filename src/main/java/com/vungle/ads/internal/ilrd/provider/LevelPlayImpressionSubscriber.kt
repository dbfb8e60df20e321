/*
 * Turns each LevelPlay impression callback into an Ilrd event through IlrdClient. subscribe must
 * run first: it sets levelPlayVersion and the subscriber id, then registers this object. Each
 * callback checks config again before building the event.
 */
package com.vungle.ads.internal.ilrd.provider

import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.vungle.ads.internal.ConfigManager
import com.vungle.ads.internal.ilrd.IlrdClient
import com.vungle.ads.internal.protos.Ilrd
import org.json.JSONObject

internal object LevelPlayImpressionSubscriber : LevelPlayImpressionDataListener {

    /**
     * These fields are mapped to typed setters; together with excludedKeys they are kept out of
     * the extra JSON.
     */
    private val standardKeys = setOf(
        "auctionId", "mediationAdUnitId", "adFormat", "adNetwork", "instanceId",
        "creativeId", "instanceName", "revenue", "precision", "lifetimeRevenue",
    )
    private val excludedKeys = setOf("country", "ab", "temp")

    /**
     * Holds the default id until subscribe finds a non-blank id in config.
     */
    @Volatile
    private var subscriberId: String = "insights"

    fun subscribe() {
        // If this call throws, the version stays empty and the subscription still goes ahead.
        levelPlayVersion = runCatching { LevelPlay.c() }.getOrDefault("")

        val configId = ConfigManager.getIlrdSubscriberId("levelplay")
        if (!configId.isNullOrBlank()) {
            subscriberId = configId
        }
        // LevelPlay.b with subscriberId is tried only if LevelPlay.a throws; a throw from b leaves
        // subscribe, so syncSubscription marks levelplay as failed.
        runCatching {
            LevelPlay.a(this)
        }.onFailure {
            LevelPlay.b(this, subscriberId)
        }
    }

    fun unsubscribe() {
        // LevelPlay.f runs only if LevelPlay.e throws.
        runCatching {
            LevelPlay.e(this)
        }.onFailure {
            LevelPlay.f(this)
        }
    }

    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        // Any exception is swallowed here, so a bad impression never reaches the caller.
        runCatching {
            if (ConfigManager.isIlrdEnabled("levelplay")) {
                IlrdClient.captureEvent("levelplay") {
                    buildEvent(impressionData)
                }
            }
        }
    }

    @Volatile private var levelPlayVersion: String = ""

    private fun buildEvent(
        impressionData: LevelPlayImpressionData,
    ): Ilrd.IlrdEvent.Builder {
        val data = impressionData.allData
        // Missing string fields become empty, and a missing revenue becomes -1.0. lifetimeRevenue
        // falls back to -1.0 when it is absent or not a number. JSONObject.NULL is mapped to null
        // so that toJson writes JsonNull.
        return IlrdClient.newEventBuilder("levelplay", levelPlayVersion)
            .setSourceEventId(impressionData.auctionId ?: "")
            .setSourceAdUnitId(impressionData.mediationAdUnitId ?: "")
            .setSourceAdFormat(impressionData.adFormat ?: "")
            .setSourceExtraJson(
                toJson(data.keys().asSequence().toList(), standardKeys + excludedKeys) { key ->
                    data.opt(key).takeUnless { it == JSONObject.NULL }
                },
            )
            .setNetwork(impressionData.adNetwork ?: "")
            .setNetworkPlacement(impressionData.instanceId ?: "")
            .setNetworkCreativeId(impressionData.creativeId ?: "")
            .setNetworkInstanceName(impressionData.instanceName ?: "")
            .setRevenueUsd(impressionData.revenue ?: -1.0)
            .setRevenuePrecision(impressionData.precision ?: "")
            .setLifetimeRevenue(data.optDouble("lifetimeRevenue", -1.0))
    }
}
