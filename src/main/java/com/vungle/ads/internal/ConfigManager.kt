/*
 * Holds the SDK config document that VungleInitializer loads. Shape:
 * {"endpoints": {"ilrd", "metrics", "errors"},
 *  "ilrd": {"enabled", "batch_threshold", "flush_interval_seconds",
 *           "sources": {"max": {"enabled", "subscriber_id"}, "levelplay": {...}}},
 *  "embedded_browser": [{"store_view_pattern", "gp_url_pattern", "ii_url", "scheme_whitelist": [...]}]}
 * Until a document is loaded every switch is off and every list empty.
 */
package com.vungle.ads.internal

import com.vungle.ads.internal.model.BrowserConfig
import org.json.JSONArray
import org.json.JSONObject

internal object ConfigManager {
    @Volatile
    private var config = JSONObject()

    fun initWithConfig(document: JSONObject) {
        config = document
    }

    private fun ilrd(): JSONObject = config.optJSONObject("ilrd") ?: JSONObject()

    private fun ilrdSource(source: String): JSONObject? = ilrd().optJSONObject("sources")?.optJSONObject(source)

    fun isIlrdEnabled(): Boolean = ilrd().optBoolean("enabled")

    // True only when ILRD as a whole and the given source are both switched on.
    fun isIlrdEnabled(source: String): Boolean = isIlrdEnabled() && ilrdSource(source)?.optBoolean("enabled") == true

    fun getIlrdSubscriberId(source: String): String? = ilrdSource(source)?.optString("subscriber_id")?.takeIf { it.isNotEmpty() }

    fun getIlrdBatchThreshold(): Int = ilrd().optInt("batch_threshold", 1)

    fun getIlrdFlushIntervalSeconds(): Long = ilrd().optLong("flush_interval_seconds", 30L)

    fun getEndpoint(name: String): String? = config.optJSONObject("endpoints")?.optString(name)?.takeIf { it.isNotEmpty() }

    fun getEmbeddedBrowserConfigs(): List<BrowserConfig> {
        val entries = config.optJSONArray("embedded_browser") ?: JSONArray()
        return (0 until entries.length()).map { i ->
            val entry = entries.optJSONObject(i) ?: JSONObject()
            BrowserConfig(
                entry.optStringOrNull("store_view_pattern"),
                entry.optStringOrNull("gp_url_pattern"),
                entry.optStringOrNull("ii_url"),
                entry.optJSONArray("scheme_whitelist")?.let { list -> (0 until list.length()).map { list.getString(it) } },
            )
        }
    }

    private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else getString(key)
}
