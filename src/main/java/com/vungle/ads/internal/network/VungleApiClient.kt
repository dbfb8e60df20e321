/*
 * The SDK's HTTP client: fetches the config document and posts ILRD batches, metrics and errors
 * as protobuf bytes to the endpoints the config names.
 */
package com.vungle.ads.internal.network

import android.content.Context
import android.provider.Settings
import com.vungle.ads.internal.model.DeviceIds
import com.vungle.ads.internal.model.DeviceInfo
import com.vungle.ads.internal.util.Logger
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

internal class VungleApiClient(private val context: Context) {
    @Volatile
    var ilrdUrl: String? = null

    @Volatile
    var metricsUrl: String? = null

    @Volatile
    var errorsUrl: String? = null

    @Volatile
    private var deviceInfo: DeviceInfo? = null

    // The config document at url, or null when it cannot be fetched or parsed.
    fun config(url: String): JSONObject? =
        request(url, "config fetch") { connection ->
            if (connection.responseCode !in 200..299) return null
            JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        }

    // Posts an ILRD batch; the callback gets the HTTP status, or null when the request failed.
    fun ilrd(
        body: ByteArray,
        callback: (Int?) -> Unit,
    ) = callback(post(ilrdUrl, body))

    fun metrics(body: ByteArray): Int? = post(metricsUrl, body)

    fun errors(body: ByteArray): Int? = post(errorsUrl, body)

    // Built once from the secure settings unless forceRefresh; this host has no provider for GAID or AppSet ids.
    fun buildDeviceInfo(forceRefresh: Boolean): DeviceInfo {
        deviceInfo?.takeUnless { forceRefresh }?.let { return it }
        val resolver = context.contentResolver
        return DeviceInfo(
            "android",
            Settings.Secure.getInt(resolver, "limit_ad_tracking", 0),
            Settings.Secure.getString(resolver, "advertising_id"),
            DeviceIds(null, null, null),
        ).also { deviceInfo = it }
    }

    private fun post(
        url: String?,
        body: ByteArray,
    ): Int? {
        if (url == null) return null
        return request(url, "post") { connection ->
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-protobuf")
            connection.outputStream.use { it.write(body) }
            connection.responseCode
        }
    }

    // Runs exchange on a new connection to url and disconnects; a failure is logged and gives null.
    private inline fun <T> request(
        url: String,
        what: String,
        exchange: (HttpURLConnection) -> T,
    ): T? =
        runCatching {
            val connection =
                (URL(url).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 10_000
                    readTimeout = 10_000
                }
            try {
                exchange(connection)
            } finally {
                connection.disconnect()
            }
        }.onFailure { Logger.w(TAG, "$what failed: ${it.javaClass.simpleName}") }.getOrNull()

    private companion object {
        const val TAG = "VungleApiClient"
    }
}
