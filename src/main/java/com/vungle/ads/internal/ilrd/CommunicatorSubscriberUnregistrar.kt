package com.vungle.ads.internal.ilrd

import com.vungle.ads.internal.ilrd.provider.MaxCommunicatorSubscriber

/** Counterpart of [CommunicatorSubscriberRequester]. */
internal object CommunicatorSubscriberUnregistrar : () -> Unit {
    /** Unsubscribe the communicator subscriber. */
    override fun invoke() = MaxCommunicatorSubscriber.unsubscribe()
}
