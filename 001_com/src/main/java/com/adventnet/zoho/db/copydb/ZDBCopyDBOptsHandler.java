package com.adventnet.zoho.db.copydb;

/**
 * The choices a copy of workspace objects leaves to its caller: what to do with a reference the
 * destination cannot resolve, and which relations (lookups) are copied.
 */
public interface ZDBCopyDBOptsHandler
{
	/**
	 * Called for a value of a copied row whose id has no counterpart in the destination; infoRow
	 * describes the column (table name first, the column position at colPosInfo). Throws to stop the
	 * copy.
	 */
	void consumeNullError(Object oldValue, Object[] infoRow, int colPosInfo) throws Exception;

	/**
	 * The condition on the relation rows (alias zdbrelif) that are copied with the tables.
	 */
	String getRelInfoCriteria(String tableIds);
}
