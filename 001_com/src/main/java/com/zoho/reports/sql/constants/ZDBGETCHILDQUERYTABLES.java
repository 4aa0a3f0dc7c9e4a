/*
 * Walks ZDBRelatedDBObject from one view to the query tables related to it, with position
 * constants for the two result columns.
 */
package com.zoho.reports.sql.constants;

/**
 * The live query tables built on the given view: the view id and the query table's object id.
 */
public class ZDBGETCHILDQUERYTABLES
{
	public static final String QUERY_NAME = "ZDBGetChildQueryTables";
	/**
	 * The join to ZDBQueryTable keeps only related objects that are query tables, and obj.STATUS =
	 * 1 drops those whose object row has another status; TABLEOBJID always equals the OBJID
	 * argument.
	 */
	public static final String TEMPLATE_QUERY = "select rdo.TABLEOBJID, rdo.ID from ZDBRelatedDBObject rdo inner join ZDBQueryTable qt on qt.ID = rdo.ID inner join ZDBDBObject obj on obj.ID = rdo.ID where rdo.TABLEOBJID = ${OBJID:LONG} and obj.STATUS = 1";
	public static final String DUMMY_QUERY = "select rdo.TABLEOBJID, rdo.ID from ZDBRelatedDBObject rdo inner join ZDBQueryTable qt on qt.ID = rdo.ID inner join ZDBDBObject obj on obj.ID = rdo.ID where rdo.TABLEOBJID = 1 and obj.STATUS = 1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	public static final int rdo_TABLEOBJID = 0;
	public static final String rdo_TABLEOBJID_KEY = "rdo_TABLEOBJID";
	public static final int rdo_ID = 1;
	public static final String rdo_ID_KEY = "rdo_ID";
}
