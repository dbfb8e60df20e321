/*
 * Checks how toJson serializes a source's values and how MaxCommunicatorSubscriber.buildEvent maps
 * a revenue message Bundle into an event.
 */
package com.vungle.ads.internal.ilrd

import android.os.Bundle
import com.vungle.ads.internal.ilrd.provider.MaxCommunicatorSubscriber
import com.vungle.ads.internal.ilrd.provider.toJson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProviderTest {
    @Test
    fun toJsonWritesPlainValuesAndNonFiniteNumbersAsText() {
        val values = mapOf("a" to "x", "b" to 1.5, "c" to Double.NaN, "d" to Float.POSITIVE_INFINITY, "e" to null, "f" to listOf(1), "g" to true, "skip" to "y")
        // The list and the skipped key are left out, NaN and Infinity become strings, and null
        // stays null. When every key is skipped, the result is an empty string rather than {}.
        assertEquals("""{"a":"x","b":1.5,"c":"NaN","d":"Infinity","e":null,"g":true}""", toJson(values.keys, setOf("skip")) { values[it] })
        assertEquals("", toJson(listOf("skip"), setOf("skip")) { "y" })
    }

    @Test
    fun maxEventsFallBackForRevenueAndCreativeId() {
        val data =
            Bundle().apply {
                putString("revenue", "0.0025")
                putString("creative_id", "")
                putString("ad_review_creative_id", "review")
                putString("ad_view", "excluded")
                putString("custom", "kept")
            }
        val event = MaxCommunicatorSubscriber.buildEvent(data)
        // An empty creative_id falls back to ad_review_creative_id. Revenue, both creative ids and
        // ad_view stay out of the extra JSON, leaving only custom.
        assertEquals(listOf("0.0025", "review", """{"custom":"kept"}"""), listOf("${event.revenueUsd}", event.networkCreativeId, event.sourceExtraJson))
        val revenues = listOf(Bundle().apply { putDouble("revenue", 0.5) }, Bundle().apply { putString("revenue", "n/a") }, Bundle())
        // Revenue is read from a double or a numeric string; an unparseable or missing value
        // becomes -1.0.
        assertEquals(listOf(0.5, -1.0, -1.0), revenues.map { MaxCommunicatorSubscriber.buildEvent(it).revenueUsd })
    }
}
