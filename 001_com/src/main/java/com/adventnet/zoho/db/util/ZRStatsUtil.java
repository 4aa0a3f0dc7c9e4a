/*
 * Keeps a running count and total time per request type in atomic arrays shared by all threads,
 * logging both at FINE on each call.
 */
package com.adventnet.zoho.db.util;

import java.util.concurrent.atomic.AtomicLongArray;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Counts the column store requests and their time by request type.
 */
public class ZRStatsUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZRStatsUtil.class.getName());
	private static final int TYPES = 32;
	private static final AtomicLongArray COUNT = new AtomicLongArray(TYPES);
	private static final AtomicLongArray TIME = new AtomicLongArray(TYPES);

	public static void setTimeTaken(int type, long timeTaken)
	{
		// floorMod folds any type, negative included, into slots 0 to 31, so type 33 shares slot 1
		// with type 1, and -1 lands in slot 31.
		int t = Math.floorMod(type, TYPES);
		long n = COUNT.incrementAndGet(t);
		long total = TIME.addAndGet(t, timeTaken);
		LOGGER.log(Level.FINE, "Request type {0}: {1} ms, {2} requests, {3} ms in all", new Object[]{type, timeTaken, n, total});
	}
}
