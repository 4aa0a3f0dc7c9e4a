/*
 * Mirrors ZDBGETPHYSICALCHILDTABLES in the other direction. It returns the distinct object IDs of
 * parent tables linked by a constrained relation to any of the given child table objects, filtered
 * by the parent's status.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPHYSICALPARENTTABLES
{
	public static final String QUERY_NAME = "ZDBGetPhysicalParentTables";

	/**
	 * A parent shared by child objects 10 and 11 appears once. The STATUS list applies to zdopar,
	 * the parent object, and relations with a null CONSTRAINT_ID are left out.
	 */
	public static final String TEMPLATE_QUERY = "select distinct zdopar.ID from ZDBTableRelInfo ztri "
			+ "inner join ZDBTable ztpar on ztri.PARENT_TABLE = ztpar.ID "
			+ "inner join ZDBDBObject zdopar on zdopar.ID = ztpar.OBJID "
			+ "inner join ZDBTable ztchi on ztri.CHILD_TABLE = ztchi.ID "
			+ "where ztchi.OBJID IN (${OBJIDS:NUMBER_ARRAY}) and ztri.CONSTRAINT_ID is not null "
			+ "and zdopar.STATUS IN ( ${STATUS:NUMBER_ARRAY} )";

	public static final String DUMMY_QUERY = "select distinct zdopar.ID from ZDBTableRelInfo ztri "
			+ "inner join ZDBTable ztpar on ztri.PARENT_TABLE = ztpar.ID "
			+ "inner join ZDBDBObject zdopar on zdopar.ID = ztpar.OBJID "
			+ "inner join ZDBTable ztchi on ztri.CHILD_TABLE = ztchi.ID "
			+ "where ztchi.OBJID IN (1,2,3) and ztri.CONSTRAINT_ID is not null "
			+ "and zdopar.STATUS IN ( 1,2,3 )";

	public static final int zdopar_ID = 0;
	public static final String zdopar_ID_KEY = "zdopar_ID";

	public static class ARGS
	{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";

		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "NUMBER_ARRAY";
	}

}
