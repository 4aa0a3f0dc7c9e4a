package com.adventnet.zoho.db.data;

/**
 * Time limits, in seconds, after which a running statement is killed as a slow query.
 */
public class SlowQueryConstants
{
	/** Limit for the statements that save a query table or rebuild a table on a design change. */
	public static final long SQLTABLESAVE_MAXTIME = 1800L;
}
