/*
 * Tests syncSubscription. It compares a source's ilrd config with an AtomicBoolean subscription
 * flag and calls the subscribe or unsubscribe lambda when the two differ. The enable helper writes
 * a config with ilrd and each named source switched on. A source whose presence check fails, or
 * whose subscribe throws, is reported once as a metric and is not tried again.
 */
package com.vungle.ads.internal.ilrd

import com.vungle.ads.internal.ConfigManager
import com.vungle.ads.internal.SdkServer
import com.vungle.ads.internal.await
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class ImpressionSubscriptionManagerTest {
    private val sdk = SdkServer()

    @After
    fun tearDown() = sdk.close()

    private fun enable(vararg sources: String) =
        ConfigManager.initWithConfig(
            JSONObject().put("ilrd", JSONObject().put("enabled", true).put("sources", JSONObject().apply { sources.forEach { put(it, JSONObject().put("enabled", true)) } })),
        )

    @Test
    fun configTurnsASubscriptionOnOnceAndOffOnce() {
        val subscribed = AtomicBoolean()
        var subscribes = 0
        var unsubscribes = 0
        // Syncing twice with unchanged config acts once: two enabled syncs subscribe once, and two
        // syncs after clearing the config unsubscribe once.
        val sync = { ImpressionSubscriptionManager.syncSubscription(subscribed, "toggled", { true }, { subscribes++ }, { unsubscribes++ }) }
        enable("toggled")
        sync()
        sync()
        ConfigManager.initWithConfig(JSONObject())
        sync()
        sync()
        assertEquals(listOf(1, 1), listOf(subscribes, unsubscribes))
    }

    @Test
    fun anAbsentOrFailingSourceIsNotTriedAgain() {
        enable("absent", "failing")
        var checks = 0
        var attempts = 0
        val failing = AtomicBoolean()
        repeat(2) {
            // checks++ == -1 is false on every call here while counting the calls, so the source
            // always looks absent.
            ImpressionSubscriptionManager.syncSubscription(AtomicBoolean(), "absent", { checks++ == -1 }, {}, {})
            ImpressionSubscriptionManager.syncSubscription(failing, "failing", { true }, { attempts++; error("boom") }, {})
        }
        assertEquals(listOf(1, 1), listOf(checks, attempts))
        // After the throw the flag stays false, yet the second round still does not retry.
        assertFalse(failing.get())
        await { sdk.metrics().containsAll(listOf("ILRD_SUBSCRIPTION_RESULT:0:absent:sdk_absent", "ILRD_SUBSCRIPTION_RESULT:0:failing:failed:boom")) }
    }
}
