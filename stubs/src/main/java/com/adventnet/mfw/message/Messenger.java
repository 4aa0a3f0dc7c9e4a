// Stand-in for the platform's message framework (not served by any registry): publish and subscribe by topic, in process; a listener runs once per published message.
package com.adventnet.mfw.message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Messenger
{
	private static final Logger LOGGER = Logger.getLogger(Messenger.class.getName());
	private static final Map<String, List<MessageListener>> TOPICS = new ConcurrentHashMap<String, List<MessageListener>>();

	/** Subscribes the listener to the topic; the remaining arguments (durable, filter) change nothing in process. */
	public static void subscribe(String topic, MessageListener listener, boolean durable, Object filter)
	{
		TOPICS.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<MessageListener>()).add(listener);
	}

	/** Hands the message to every listener of the topic, in the order they subscribed. */
	public static void publish(String topic, Object message)
	{
		List<MessageListener> listeners = TOPICS.get(topic);
		if (listeners == null) {
			return;
		}
		for (MessageListener listener : listeners) {
			try {
				listener.onMessage(message);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Listener of " + topic + " failed", e);
			}
		}
	}
}
