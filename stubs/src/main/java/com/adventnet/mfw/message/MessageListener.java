// Stand-in for the platform's message framework (not served by any registry): what a subscriber to a topic implements.
package com.adventnet.mfw.message;

public interface MessageListener
{
	void onMessage(Object message) throws Exception;
}
