package com.adventnet.zoho.db.sqltable;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Query tables (tables filled by a SQL query over other tables).
 */
public class SQLTableController
{
	/** Tables swapped out by a refresh that still back a materialized view; they are dropped later. */
	public static final Queue<String> toBeDeletedTempTables = new ConcurrentLinkedQueue<String>();
}
