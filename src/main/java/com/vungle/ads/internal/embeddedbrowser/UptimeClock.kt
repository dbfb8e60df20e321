/*
 * Clock function returning milliseconds since boot, excluding deep sleep, via uptimeMillis.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.os.SystemClock

internal object UptimeClock : () -> Long {
    override fun invoke(): Long = SystemClock.uptimeMillis()
}
