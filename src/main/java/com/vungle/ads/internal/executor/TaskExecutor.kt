/*
 * Runs the SDK's background tasks one at a time on a single named thread.
 */
package com.vungle.ads.internal.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

internal class TaskExecutor(name: String) {
    private val pool: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory(name))

    fun execute(task: () -> Unit) = pool.execute(task)

    // Runs onFail on the caller's thread when the task cannot be queued.
    fun executeOrFail(
        task: () -> Unit,
        onFail: () -> Unit,
    ) {
        try {
            pool.execute(task)
        } catch (e: RejectedExecutionException) {
            onFail()
        }
    }
}
