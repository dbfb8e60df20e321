package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk

/**
 * Base of the SDK's errors: a reason from the analytics schema and a message.
 */
public open class VungleError(
    public val reason: Sdk.SDKError.Reason,
    message: String,
) : Exception(message)
