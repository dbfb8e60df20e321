/*
 * Presents one ad and receives its clicks: handleClick resolves the click's optional config index
 * against the SDK config's embedded-browser entries and routes the click through
 * EmbeddedBrowserClickHandler with this presenter's coordinator and callbacks.
 */
package com.vungle.ads.internal.ui

import android.content.Context
import com.vungle.ads.internal.ConfigManager
import com.vungle.ads.internal.embeddedbrowser.EmbeddedBrowserClickHandler
import com.vungle.ads.internal.embeddedbrowser.EmbeddedBrowserConfigResolver
import com.vungle.ads.internal.embeddedbrowser.EmbeddedBrowserCoordinator
import com.vungle.ads.internal.embeddedbrowser.EmbeddedSource
import com.vungle.ads.internal.util.AdPayload

internal class AdPresenter(
    private val context: Context,
    private val payload: AdPayload?,
    private val onAdClick: () -> Unit,
    private val onAdLeftApplication: () -> Unit,
) {
    val coordinator = EmbeddedBrowserCoordinator()

    fun handleClick(
        url: String?,
        deepLink: String?,
        configIndex: String?,
    ) {
        val resolution = EmbeddedBrowserConfigResolver.resolve(configIndex, ConfigManager.getEmbeddedBrowserConfigs())
        EmbeddedBrowserClickHandler.handleClick(
            context, url, deepLink, resolution, EmbeddedSource.AD_CLICK, payload, this, coordinator, this,
            onAdClick, onAdLeftApplication,
        )
    }
}
