/*
 * Holds a parameterless MySQL multi-table DELETE that purges ZDBDCMIDMap rows whose NEW_ID has no
 * match in ZDBDatabase or no match in ZDBDBObject.
 */
package com.zoho.reports.sql.constants;

public class ZRDCMIDMAPCLEANUP
{
	public static final String QUERY_NAME = "ZRDCMIDMapCleanup";
	/**
	 * Because the test uses OR, a row survives only if NEW_ID exists in both tables. An ID found
	 * in just one of them is still deleted.
	 */
	public static final String TEMPLATE_QUERY = "DELETE idMap.* from ZDBDCMIDMap idMap "
			+" left join ZDBDatabase zdb on zdb.ID = idMap.NEW_ID "
			+" left join ZDBDBObject zdbObj on zdbObj.ID = idMap.NEW_ID "
			+" where zdb.ID is null or zdbObj.ID is null";
	public static final String DUMMY_QUERY = "DELETE idMap.* from ZDBDCMIDMap idMap "
			+" left join ZDBDatabase zdb on zdb.ID = idMap.NEW_ID "
			+" left join ZDBDBObject zdbObj on zdbObj.ID = idMap.NEW_ID "
			+" where zdb.ID is null or zdbObj.ID is null";
	
	public static class ARGS
	{
	}
}
