/*
 * What e0_2 resolves a click's config index to: nothing, disabled, invalid or an enabled policy.
 */
package com.vungle.ads.internal.embeddedbrowser

internal sealed class Resolution : d0_2()

// No embedded-browser configs at all.
internal object NoResolution : Resolution()

// The indexed entry configures nothing.
internal object DisabledResolution : Resolution()
