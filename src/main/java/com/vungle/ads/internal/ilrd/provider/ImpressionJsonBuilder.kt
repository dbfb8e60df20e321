/*
 * Writes the chosen impression keys into a compact JSON string, leaving out excluded keys and any
 * value other than null, String, Boolean or Number.
 */
package com.vungle.ads.internal.ilrd.provider

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

internal fun toJson(
    keys: Iterable<String>,
    exclude: Set<String>,
    valueOf: (String) -> Any?,
): String {
    val json = buildJsonObject {
        for (key in keys) {
            if (key in exclude) continue
            when (val value = valueOf(key)) {
                null -> put(key, JsonNull)
                is String -> put(key, JsonPrimitive(value))
                is Boolean -> put(key, JsonPrimitive(value))
                is Number -> {
                    // Infinite and NaN values are written as strings, for example "NaN", because
                    // JSON has no literal for them.
                    val d = value.toDouble()
                    put(
                        key,
                        if (d.isInfinite() || d.isNaN()) JsonPrimitive(value.toString())
                        else JsonPrimitive(value),
                    )
                }
            }
        }
    }
    // If no key survives, the result is an empty string rather than {}.
    return if (json.isEmpty()) "" else json.toString()
}
