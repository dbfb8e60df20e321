/*
 * Creates daemon threads named after the pool, numbered from 1, so they never keep the process up.
 */
package com.vungle.ads.internal.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(task: Runnable): Thread =
        Thread(task, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
}
