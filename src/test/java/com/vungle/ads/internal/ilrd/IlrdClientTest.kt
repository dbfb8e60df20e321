/*
 * Exercises IlrdClient against the local SDK server. Events captured for the max source are held
 * until the batch fills or the flush interval passes, then uploaded together as one IlrdBatch, and
 * each capture and delivery is reported as a metric. Failed uploads, a missing upload URL and a
 * disabled client are each reported with their reason. tearDown resets the client so queued events
 * do not leak into the next test.
 */
package com.vungle.ads.internal.ilrd

import com.sun.net.httpserver.HttpServer
import com.vungle.ads.internal.SdkServer
import com.vungle.ads.internal.await
import com.vungle.ads.internal.model.DeviceIds
import com.vungle.ads.internal.model.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class IlrdClientTest {
    private val sdk = SdkServer()

    @After
    fun tearDown() {
        IlrdClient.reset()
        sdk.close()
    }

    private fun capture(id: String) = IlrdClient.captureEvent("max") { IlrdClient.newEventBuilder("max", "1").setSourceEventId(id) }

    @Test
    fun eventsUploadOnceTheBatchIsFull() {
        // Enabled, with a batch size of 2 and a 60-second flush, so the first event stays queued
        // and the second sends both.
        IlrdClient.initOrUpdate(sdk.api, sdk.executor, true, 2, 60)
        capture("a")
        await { "ILRD_CALLBACK_RESULT:0:max:accepted" in sdk.metrics() }
        assertTrue(sdk.batches().isEmpty())
        capture("b")
        await { "ILRD_DELIVERY_RESULT:2:success" in sdk.metrics() }
        assertEquals(listOf("a", "b"), sdk.batches().single().eventsList.map { it.sourceEventId })
    }

    @Test
    fun aPeriodicFlushUploadsAPartialBatch() {
        IlrdClient.initOrUpdate(sdk.api, sdk.executor, true, 10, 1)
        capture("a")
        await { sdk.batches().size == 1 }
    }

    @Test
    fun deliveryOutcomesAndDroppedEventsAreReported() {
        val failing =
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
                createContext("/") { it.sendResponseHeaders(503, -1) }
                start()
            }
        IlrdClient.initOrUpdate(sdk.api, sdk.executor, true, 1, 60)
        // Pointing uploads at a server that answers 503 turns the single-event batch into
        // upload_failed:http_503.
        sdk.api.ilrdUrl = "http://${failing.address.hostString}:${failing.address.port}/ilrd"
        capture("a")
        await { "ILRD_DELIVERY_RESULT:1:upload_failed:http_503" in sdk.metrics() }
        failing.stop(0)
        // With no URL at all, the failure is reported without an HTTP code.
        sdk.api.ilrdUrl = null
        capture("b")
        await { "ILRD_DELIVERY_RESULT:1:upload_failed" in sdk.metrics() }
        // A batch size of 10 keeps c queued; drop(4) skips the four earlier metrics so the
        // accepted result must be c's own.
        IlrdClient.initOrUpdate(sdk.api, sdk.executor, true, 10, 60)
        capture("c")
        await { "ILRD_CALLBACK_RESULT:0:max:accepted" in sdk.metrics().drop(4) }
        // Disabling the client reports the one queued event as config_disabled instead of
        // uploading it.
        IlrdClient.initOrUpdate(sdk.api, sdk.executor, false, 10, 60)
        await { "ILRD_DELIVERY_RESULT:1:config_disabled" in sdk.metrics() }
    }

    @Test
    fun limitAdTrackingKeepsTrackingIdsOutOfTheBatch() {
        val ids = DeviceIds("gaid", "app-set", 2)
        // With 1 in DeviceInfo's second field, ifa and gaid are blanked while the app set id and
        // its scope stay; with 0, both ids are kept.
        val limited = IlrdClient.buildBatch(arrayListOf(), DeviceInfo("android", 1, "ifa", ids))
        assertEquals(listOf("", "", "app-set", "2"), listOf(limited.ifa, limited.gaid, limited.appSetId, "${limited.appSetIdScope}"))
        val tracked = IlrdClient.buildBatch(arrayListOf(), DeviceInfo("android", 0, "ifa", ids))
        assertEquals(listOf("ifa", "gaid"), listOf(tracked.ifa, tracked.gaid))
    }
}
