/*
 * Hard-deletes ZDBDBObject rows by id, removing them outright rather than setting STATUS.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDBOBJECTS 
{
	public static final String QUERY_NAME = "ZDBDeleteDBObjects";
	/**
	 * OBJIDS is a number array that expands into the IN list, as the sample 1,2,3 shows.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDBObject where ID IN (${OBJIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ZDBDBObject where ID IN (1,2,3)";

	public static class ARGS 
	{
		public static final String  OBJIDS="OBJIDS";
		public static final String  OBJIDS_TYPE="NUMBER_ARRAY";
	}

}
