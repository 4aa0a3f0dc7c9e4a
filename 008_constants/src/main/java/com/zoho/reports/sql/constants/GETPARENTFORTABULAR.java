/*
 * Finds the parent object of a view through ZDBView.PARENTID, given the view's ID and the database
 * it belongs to.
 */
package com.zoho.reports.sql.constants;

public class GETPARENTFORTABULAR{
	public static final String QUERY_NAME = "GetParentForTabular";
	/**
	 * Both DBID and ID must match the same ZDBDBObject row, so an ID from another database, or one
	 * with no ZDBView row or no existing parent object, returns nothing.
	 */
	public static final String TEMPLATE_QUERY = "select parent.ID from ZDBView zdbv "
											  + "inner join ZDBDBObject dbobj on zdbv.ID = dbobj.ID "
											  + "inner join ZDBDBObject parent on zdbv.PARENTID = parent.ID "
											  + "where dbobj.DBID=${DBID:LONG} and dbobj.ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "select parent.ID from ZDBView zdbv "
											  + "inner join ZDBDBObject dbobj on zdbv.ID = dbobj.ID "
											  + "inner join ZDBDBObject parent on zdbv.PARENTID = parent.ID "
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
