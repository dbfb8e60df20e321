/*
 * Collects revenue events from mediation sources and uploads them in batches. An event passes from
 * captureEvent through the executor to parseAndEnqueue and into eventQueue. A full batch or the
 * periodic timer then triggers flush, which drains the queue and sends one protobuf batch carrying
 * device identifiers from buildBatch. initOrUpdate must run first, because until then the executor
 * is null and events are dropped.
 */
package com.vungle.ads.internal.ilrd

import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.executor.NamedThreadFactory
import com.vungle.ads.internal.executor.TaskExecutor
import com.vungle.ads.internal.model.DeviceInfo
import com.vungle.ads.internal.network.VungleApiClient
import com.vungle.ads.internal.protos.Ilrd
import com.vungle.ads.internal.protos.Sdk.SDKMetric.SDKMetricType
import com.vungle.ads.internal.util.Logger
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Module-level ILRD client. Revenue events are queued by [captureEvent]; the batch is delivered
 * to `vungleApiClient.ilrd(...)` once the batch threshold is reached or by a scheduled flush
 * routed through [executor].
 *
 * - [initOrUpdate] configures the client and [reset] stops the scheduled flush and clears the queue.
 * - Queue writes, [initOrUpdate], [reset], and the [flush] snapshot each hold the object's lock
 *   for one critical section. Network I/O is never run under it.
 */
@PublishedApi
internal object IlrdClient {
    /**
     * Volatile so that captureEvent and flush can read it without the lock while initOrUpdate
     * writes it under the lock.
     */
    @Volatile
    private var executor: TaskExecutor? = null

    @Volatile
    private var vungleApiClient: VungleApiClient? = null
    private val eventQueue = LinkedBlockingQueue<Ilrd.IlrdEvent.Builder>()
    /**
     * Guarded by the object lock and kept at 1 or more by initOrUpdate; with the default of 1,
     * every accepted event triggers a flush.
     */
    private var batchThreshold = 1

    // Single-thread scheduler for the periodic flush, created lazily on first initOrUpdate.
    private var scheduler: ScheduledExecutorService? = null
    private var flushTask: ScheduledFuture<*>? = null
    /**
     * Holds the interval the current flushTask was scheduled with; initOrUpdate compares against
     * it to decide whether to reschedule.
     */
    private var flushIntervalMillis = 0L

    fun captureEvent(
        source: String,
        parse: () -> Ilrd.IlrdEvent.Builder,
    ) {
        val e = executor
        if (e == null) {
            Logger.d("IlrdClient", "ILRD not initialized; dropping $source event")
            return
        }
        // The timestamp is taken at capture time, before the task is queued.
        val tsMs = System.currentTimeMillis()
        // Parsing runs on the executor instead of the caller's thread, and the second lambda is
        // the failure path that reports capture_failed for this source.
        e.executeOrFail(
            { parseAndEnqueue(parse, tsMs, source) },
            { reportCaptureFailure(source) },
        )
    }

    private fun reportCaptureFailure(source: String) =
        AnalyticsClient.logMetric(SDKMetricType.ILRD_CALLBACK_RESULT, extraMessage = "$source:capture_failed")

    private fun parseAndEnqueue(
        parse: () -> Ilrd.IlrdEvent.Builder,
        tsMs: Long,
        source: String,
    ) {
        runCatching { parse().setTsMs(tsMs) }
            .onSuccess { builder ->
                val shouldFlush =
                    synchronized(this) {
                        // Because runCatching, onFailure and synchronized are inline, this return
                        // leaves parseAndEnqueue entirely, skipping the accepted metric and the
                        // flush.
                        runCatching { eventQueue.put(builder) }
                            .onFailure {
                                Logger.e("IlrdClient", "Cannot capture ILRD event", it)
                                AnalyticsClient.logMetric(SDKMetricType.ILRD_CALLBACK_RESULT, extraMessage = "${builder.source}:capture_failed")
                                return
                            }
                        // The threshold is checked under the same lock as the put, so it counts
                        // this event, but flush runs only after the lock is released.
                        eventQueue.size >= batchThreshold
                    }
                AnalyticsClient.logMetric(SDKMetricType.ILRD_CALLBACK_RESULT, extraMessage = "${builder.source}:accepted")
                if (shouldFlush) flush()
            }.onFailure {
                Logger.e("IlrdClient", "Failed to parse $source revenue event", it)
                AnalyticsClient.logMetric(SDKMetricType.ILRD_CALLBACK_RESULT, extraMessage = "$source:parse_failed:${it.message}")
            }
    }

    // The flush interval arrives in seconds and is converted to milliseconds here.
    @Synchronized
    fun initOrUpdate(
        vungleApiClient: VungleApiClient,
        executor: TaskExecutor,
        enabled: Boolean,
        batchThreshold: Int,
        flushIntervalSeconds: Long,
    ) {
        Logger.d("IlrdClient", "initOrUpdate enabled=$enabled")
        this.vungleApiClient = vungleApiClient
        this.executor = executor
        // For example, a threshold of 0 becomes 1.
        this.batchThreshold = batchThreshold.coerceAtLeast(1)
        // A flushIntervalSeconds of 0 becomes 1000 ms, and 30 becomes 30000 ms.
        val intervalMillis = TimeUnit.SECONDS.toMillis(flushIntervalSeconds.coerceAtLeast(1L))

        if (!enabled) {
            val dropped = eventQueue.size
            if (dropped > 0) {
                // Pending events are reported with reason config_disabled because reset discards
                // them without uploading.
                AnalyticsClient.logMetric(SDKMetricType.ILRD_DELIVERY_RESULT, dropped.toLong(), extraMessage = "config_disabled")
            }
            // reset synchronizes on the same monitor, and reentrancy lets it run here without
            // deadlock.
            reset()
        } else {
            val running = flushTask
            // With an unchanged interval and a task already running, the schedule is left alone,
            // so repeated config updates do not restart the timer.
            if (running == null || intervalMillis != this.flushIntervalMillis) {
                // No task yet or interval changed: cancel the old task but reuse the scheduler, so
                // no new thread is created per config change.
                running?.cancel(false)
                val ses =
                    scheduler ?: Executors
                        .newSingleThreadScheduledExecutor(NamedThreadFactory("vng_ilrd"))
                        .also { scheduler = it }
                // With a fixed delay, the first flush runs one interval after scheduling, and each
                // later one runs an interval after the previous run ends.
                flushTask = ses.scheduleWithFixedDelay(::runPeriodicFlush, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS)
            }
        }
        // Recorded even when disabled; since reset nulls flushTask, a later enable still schedules
        // a new task.
        flushIntervalMillis = intervalMillis
    }

    private fun runPeriodicFlush() {
        // The scheduler thread only hands flush to the task executor, so uploads never run on it,
        // and with no executor the tick does nothing.
        executor?.execute(::flush)
    }

    // Empties the whole queue and ships it as one batch. On delivery failure the queue is not rebuilt.
    fun flush() {
        val api = vungleApiClient ?: return
        val snapshot = ArrayList<Ilrd.IlrdEvent.Builder>()
        // drainTo moves every queued event into the snapshot, so overlapping flushes never send
        // the same event twice.
        synchronized(this) { eventQueue.drainTo(snapshot) } // snapshot inside the lock so the collection is published
        if (snapshot.isEmpty()) return

        val payload =
            runCatching { buildBatch(snapshot, api.buildDeviceInfo(false)).toByteArray() }
                .onFailure {
                    Logger.e("IlrdClient", "Cannot build ILRD batch", it)
                    // The drained events are lost here, and only their count is reported.
                    AnalyticsClient.logMetric(SDKMetricType.ILRD_DELIVERY_RESULT, snapshot.size.toLong(), extraMessage = "build_failed:${it.message}")
                }.getOrNull() ?: return

        api.ilrd(payload) { code ->
            val outcome =
                when (code) {
                    // For example, a null code maps to "upload_failed", 204 to "success" and 503
                    // to "upload_failed:http_503", and every outcome is logged with the batch
                    // size.
                    null -> "upload_failed"
                    in 200..299 -> "success"
                    else -> "upload_failed:http_$code"
                }
            AnalyticsClient.logMetric(SDKMetricType.ILRD_DELIVERY_RESULT, snapshot.size.toLong(), extraMessage = outcome)
        }
    }

    // includes the GAID / IFA / AppSet identifiers in addition to the baseline batch.
    fun buildBatch(
        events: ArrayList<Ilrd.IlrdEvent.Builder>,
        device: DeviceInfo,
    ): Ilrd.IlrdBatch =
        Ilrd.IlrdBatch
            .newBuilder()
            .addAllEvents(events.map { it.build() })
            .setOs(device.os)
            .apply {
                // GAID/IFA are tracking identifiers and are attached only when limit ad tracking
                // is not set. AppSet id and scope are always attached when present.
                val isLimitAdTracking =
                    device.lmt == 1
                // Only lmt == 1 counts as limited; any other value, including 0, attaches IFA and
                // GAID.
                if (!isLimitAdTracking) {
                    device.ifa?.let { setIfa(it) }
                    device.deviceIds?.gaid?.let { setGaid(it) }
                }
                device.deviceIds?.appSetId?.let { setAppSetId(it) }
                device.deviceIds?.appSetIdScope?.let { setAppSetIdScope(it) }
            }.build()

    @Synchronized
    fun reset() {
        flushTask?.cancel(false)
        flushTask = null
        // shutdownNow ends the scheduler thread, so the next enabled initOrUpdate creates a fresh
        // one.
        scheduler?.shutdownNow()
        scheduler = null
        eventQueue.clear()
    }

    /**
     * Starts building an [Ilrd.IlrdEvent] with the fields common to every source: a fresh
     * `event_uuid`, the source and the source SDK version.
     */
    fun newEventBuilder(
        source: String,
        mediationSdkVersion: String,
    ): Ilrd.IlrdEvent.Builder =
        Ilrd.IlrdEvent
            .newBuilder()
            .setEventUuid(UUID.randomUUID().toString())
            .setSource(source)
            .setSourceSdkVersion(mediationSdkVersion)
}
