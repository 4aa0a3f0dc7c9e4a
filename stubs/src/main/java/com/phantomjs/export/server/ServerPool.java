// Stand-in for the headless-browser export server (not served by any registry; no headless browser runs in this server): counts the exports running.
package com.phantomjs.export.server;

import java.util.concurrent.atomic.AtomicInteger;

public class ServerPool
{
	private static final ServerPool INSTANCE = new ServerPool();
	private final AtomicInteger active = new AtomicInteger();

	public static ServerPool getInstance()
	{
		return INSTANCE;
	}

	public int getNumActive()
	{
		return active.get();
	}

	public void taskStarted()
	{
		active.incrementAndGet();
	}

	public void taskEnded()
	{
		active.decrementAndGet();
	}
}
