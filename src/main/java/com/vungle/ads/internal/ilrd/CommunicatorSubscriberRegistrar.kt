package com.vungle.ads.internal.ilrd

import android.content.Context
import com.vungle.ads.internal.ilrd.provider.MaxCommunicatorSubscriber

/** Subscribes [MaxCommunicatorSubscriber] with the given context. */
internal class CommunicatorSubscriberRequester(
    private val context: Context,
) : () -> Unit {
    /** Subscribe the communicator subscriber. */
    override fun invoke() = MaxCommunicatorSubscriber.subscribe(context)
}
