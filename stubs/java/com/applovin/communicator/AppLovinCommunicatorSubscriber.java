/*
 * Stand-in for the AppLovin communicator's subscriber (no ad service here).
 */
package com.applovin.communicator;

public interface AppLovinCommunicatorSubscriber {
	String getCommunicatorId();

	void onMessageReceived(AppLovinCommunicatorMessage message);
}
