/*
 * Stand-in for the AppLovin communicator (no ad service here): one per process, delivering each
 * published message to the subscribers of its topic on the publishing thread.
 */
package com.applovin.communicator;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class AppLovinCommunicator {
	private static final AppLovinCommunicator instance = new AppLovinCommunicator();

	private final Map<String, Set<AppLovinCommunicatorSubscriber>> subscribers = new ConcurrentHashMap<>();

	public static AppLovinCommunicator getInstance() {
		return instance;
	}

	public static AppLovinCommunicator getInstance(Context context) {
		return instance;
	}

	public void subscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
		subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArraySet<>()).add(subscriber);
	}

	public void unsubscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
		Set<AppLovinCommunicatorSubscriber> topicSubscribers = subscribers.get(topic);
		if (topicSubscribers != null) {
			topicSubscribers.remove(subscriber);
		}
	}

	public void publish(AppLovinCommunicatorMessage message) {
		Set<AppLovinCommunicatorSubscriber> topicSubscribers = subscribers.get(message.getTopic());
		if (topicSubscribers != null) {
			for (AppLovinCommunicatorSubscriber subscriber : topicSubscribers) {
				subscriber.onMessageReceived(message);
			}
		}
	}
}
