package com.adventnet.zoho.db.sqltable;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Collects the slow and killed queries from which indexes for user tables are worked out. They are
 * recorded in the log under this class, with their kind (2 slow, 3 killed) and account.
 */
public class ZRAutomatedSQLIndexCreation
{
	private static final Logger LOGGER = Logger.getLogger(ZRAutomatedSQLIndexCreation.class.getName());

	public static void storeSlowQueriesForIndexing(int type, String queries, String ownerZuid)
	{
		LOGGER.log(Level.INFO, "Query for indexing: type={0} owner={1} queries={2}", new Object[]{type, ownerZuid, queries});
	}
}
