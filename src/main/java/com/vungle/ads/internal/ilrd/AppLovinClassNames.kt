package com.vungle.ads.internal.ilrd

/**
 * Checks the AppLovin classes used by the MAX communicator subscription: the SDK core, the
 * communicator, and the communicator message and subscriber types.
 */
internal object AppLovinClassNames : () -> Boolean {
    /** True when every listed AppLovin class resolves on the classpath. */
    override fun invoke(): Boolean =
        ImpressionSubscriptionManager.classesPresent(
            "com.applovin.sdk.AppLovinSdk",
            "com.applovin.communicator.AppLovinCommunicator",
            "com.applovin.communicator.AppLovinCommunicatorMessage",
            "com.applovin.communicator.AppLovinCommunicatorSubscriber",
        )
}
