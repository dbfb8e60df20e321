/*
 * Holds the outcome of compiling a configured pattern: a regex, or null with the drop reason.
 */
package com.vungle.ads.internal.embeddedbrowser

internal data class CompiledPattern(val regex: Regex?, val invalidReason: String?)
