/*
 * The SDK's log, written to the Android log under the caller's tag.
 */
package com.vungle.ads.internal.util

import android.util.Log

/**
 * Each method writes one line to android.util.Log at a fixed level: d and debug at debug, log at
 * info, w at warn, and error, e and logError at error. The short names d and e only forward to
 * debug and logError.
 */
object Logger {
    @JvmStatic
    fun d(tag: String, message: String) = debug(tag, message)

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable) = logError(tag, message, throwable)

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
