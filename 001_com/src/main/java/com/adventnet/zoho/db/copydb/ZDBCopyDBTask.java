package com.adventnet.zoho.db.copydb;

import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * A copy of a workspace (or of objects of it) into a new workspace.
 */
public abstract class ZDBCopyDBTask
{
	/**
	 * Makes the copy; returns the id of the new workspace.
	 */
	public abstract long execute(ZDBRequest req) throws Exception;
}
