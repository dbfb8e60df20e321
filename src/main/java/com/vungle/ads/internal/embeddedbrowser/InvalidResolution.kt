/*
 * Resolution for a failed policy lookup; its reason becomes error detail.
 */
package com.vungle.ads.internal.embeddedbrowser

internal data class InvalidResolution(val reason: String) : Resolution() {
    override fun toString(): String = "Invalid(reason=$reason)"
}
