/*
 * What EmbeddedBrowserConfigResolver resolves a click's config index to: nothing, disabled,
 * invalid or an enabled policy.
 */
package com.vungle.ads.internal.embeddedbrowser

internal sealed class Resolution : ResolutionBase()

// No embedded-browser configs at all.
internal object NoResolution : Resolution()

// The indexed entry configures nothing.
internal object DisabledResolution : Resolution()
