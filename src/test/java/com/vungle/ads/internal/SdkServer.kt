/*
 * Starts a local HTTP server over the files in stubs/www, points the API client's ilrd, metrics
 * and errors URLs at it, and initializes AnalyticsClient with that client and executor so reports
 * are posted there. Tests read each endpoint's posted bodies back, parsed from protobuf into
 * comparable strings or batches. They poll with await because uploads arrive asynchronously.
 * Closing the instance stops the server.
 */
package com.vungle.ads.internal

import com.vungle.ads.internal.executor.TaskExecutor
import com.vungle.ads.internal.network.VungleApiClient
import com.vungle.ads.internal.protos.Ilrd
import com.vungle.ads.internal.protos.Sdk
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import java.nio.file.Paths

/** The local server as the SDK's endpoints, with analytics reporting to it. */
internal class SdkServer : AutoCloseable {
    private val server = LocalServer(Paths.get("stubs/www"))
    val executor = TaskExecutor("test")
    val api =
        VungleApiClient(RuntimeEnvironment.getApplication()).apply {
            ilrdUrl = server.url("/sdk/ilrd")
            metricsUrl = server.url("/sdk/metrics")
            errorsUrl = server.url("/sdk/errors")
        }

    init {
        AnalyticsClient.init(api, executor)
    }

    /**
     * Each metric is flattened to type:value:meta, the form of expected strings such as
     * EMBEDDED_BROWSER_REQUEST:0:source=ad_click.
     */
    fun metrics(): List<String> = server.posts("/sdk/metrics").map { Sdk.SDKMetric.parseFrom(it).let { m -> "${m.type}:${m.value}:${m.meta}" } }

    fun errors(): List<String> = server.posts("/sdk/errors").map { Sdk.SDKError.parseFrom(it).let { e -> "${e.reason}:${e.message}" } }

    fun batches(): List<Ilrd.IlrdBatch> = server.posts("/sdk/ilrd").map { Ilrd.IlrdBatch.parseFrom(it) }

    override fun close() = server.close()
}

/** Waits up to ten seconds for the condition. */
internal fun await(condition: () -> Boolean) {
    // Polls every 10 ms without running any looper and fails with "timed out" once ten seconds
    // pass with the condition still false.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}
