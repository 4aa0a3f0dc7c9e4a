/*
 * Names the query that returns the distinct object IDs of child tables linked by a constrained
 * relation to any of the given parent table objects. Only children whose status is in the STATUS
 * list are kept.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPHYSICALCHILDTABLES
{
	public static final String QUERY_NAME = "ZDBGetPhysicalChildTables";

	/**
	 * Both arguments are NUMBER_ARRAY values that fill IN lists. With OBJIDS 10,11, a child under
	 * both parents still comes back once. Relations with a null CONSTRAINT_ID are skipped.
	 */
	public static final String TEMPLATE_QUERY = "select distinct zdochi.ID from ZDBTableRelInfo ztri "
			+ "inner join ZDBTable ztpar on ztri.PARENT_TABLE = ztpar.ID "
			+ "inner join ZDBTable ztchi on ztri.CHILD_TABLE = ztchi.ID "
			+ "inner join ZDBDBObject zdochi on zdochi.ID = ztchi.OBJID "
			+ "where ztpar.OBJID IN (${OBJIDS:NUMBER_ARRAY}) and ztri.CONSTRAINT_ID is not null and "
			+ "zdochi.STATUS IN ( ${STATUS:NUMBER_ARRAY} )";

	public static final String DUMMY_QUERY = "select distinct zdochi.ID from ZDBTableRelInfo ztri "
			+ "inner join ZDBTable ztpar on ztri.PARENT_TABLE = ztpar.ID "
			+ "inner join ZDBTable ztchi on ztri.CHILD_TABLE = ztchi.ID "
			+ "inner join ZDBDBObject zdochi on zdochi.ID = ztchi.OBJID "
			+ "where ztpar.OBJID IN (1,2,3) and ztri.CONSTRAINT_ID is not null and "
			+ "zdochi.STATUS IN ( 1,2,3 )";

	public static final int zdochi_ID = 0;
	public static final String zdochi_ID_KEY = "zdochi_ID";

	public static class ARGS
	{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";

		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "NUMBER_ARRAY";
	}

}
