/*
 * Finds the table objects a view is related to through ZDBRelatedDBObject.TABLEOBJID, given the
 * view's ID and database.
 */
package com.zoho.reports.sql.constants;

public class GETPARENTFORVIEW{
	public static final String QUERY_NAME = "GetParentForView";
	/**
	 * A view may have several related rows pointing at the same table, so DISTINCT returns each
	 * parent ID once; several different tables still give several rows.
	 */
	public static final String TEMPLATE_QUERY = "select distinct parent.ID from ZDBRelatedDBObject zrd "
											  + "inner join ZDBDBObject dbobj on zrd.ID = dbobj.ID "
											  + "inner join ZDBDBObject parent on zrd.TABLEOBJID = parent.ID "
											  + "where dbobj.DBID=${DBID:LONG} and dbobj.ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "select distinct parent.ID from ZDBRelatedDBObject zrd "
											  + "inner join ZDBDBObject dbobj on zrd.ID = dbobj.ID "
											  + "inner join ZDBDBObject parent on zrd.TABLEOBJID = parent.ID "
											  + "where dbobj.DBID=1 and dbobj.ID=1";
	public static final int parent_ID = 0;
	public static final String parent_ID_KEY = "parent_ID";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
}
