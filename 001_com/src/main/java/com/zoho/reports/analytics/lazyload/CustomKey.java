package com.zoho.reports.analytics.lazyload;

/** Sequence key of one lazy-load response: the request counter and the time it was made. */
public class CustomKey
{
	private final long counter;
	private final long time;

	public CustomKey(long counter)
	{
		this.counter = counter;
		this.time = System.currentTimeMillis();
	}

	@Override
	public String toString()
	{
		return Long.toString(time, 36) + "_" + Long.toString(counter, 36);
	}
}
