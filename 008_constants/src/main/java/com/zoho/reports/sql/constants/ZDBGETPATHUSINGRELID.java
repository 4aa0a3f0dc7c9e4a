/*
 * Names the query that returns the distinct IDs of paths containing any of the given relation IDs.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPATHUSINGRELID
{
	public static final String QUERY_NAME = "ZDBGetPathUsingRelId";

	/**
	 * RELIDS fills the IN list. With relation IDs 4 and 7, a path holding both still appears once
	 * because of DISTINCT.
	 */
	public static final String TEMPLATE_QUERY = "select distinct zdbpath.ID from ZDBPath zdbpath inner join ZDBRelationsInPath zdbrel on zdbpath.ID = zdbrel.PATHID where zdbrel.RelationID IN (${RELIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "select distinct zdbpath.ID from ZDBPath zdbpath inner join ZDBRelationsInPath zdbrel on zdbpath.ID = zdbrel.PATHID where zdbrel.RelationID IN (1,2,3)";

	public static final int zdbpath_ID = 0;
	public static final String zdbpath_ID_KEY = "zdbpath_ID";

	public static class ARGS
	{
		public static final String RELIDS = "RELIDS";
		public static final String RELIDS_TYPE = "NUMBER_ARRAY";
	}

}
