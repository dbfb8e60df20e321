/*
 * Opens an ad's deep link, or its url when no deep link is given, in whatever app handles it.
 */
package com.vungle.ads.internal.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vungle.ads.internal.ui.AdPresenter

// True when an activity took the intent; never throws.
internal fun launchAndTrackDeepLink(
    deepLink: String?,
    url: String?,
    context: Context,
    payload: AdPayload?,
    presenter: AdPresenter?,
    fromClick: Boolean,
): Boolean {
    val target = deepLink ?: url ?: return false
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target))
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        true
    } catch (e: Exception) {
        Logger.w("DeepLink", "no app opened the link: ${e.javaClass.simpleName}")
        false
    }
}
