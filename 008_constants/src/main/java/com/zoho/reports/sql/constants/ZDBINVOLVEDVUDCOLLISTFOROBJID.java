/*
 * Holds the SQL named ZDBInvolvedVUDColListForOBJID. For the OBJID given in ARGS, it lists every
 * ZDBVUDCols entry whose permission row belongs to that OBJID, along with the TABLE_ID that
 * ColumnDetails records for the column. The constants map each select-list column to its
 * zero-based position.
 */
package com.zoho.reports.sql.constants;

public class ZDBINVOLVEDVUDCOLLISTFOROBJID {
	public static final String QUERY_NAME = "ZDBInvolvedVUDColListForOBJID";
	
	public static final String TEMPLATE_QUERY = "select PERMROWID,VUDCOLUMNS,TABLE_ID from ZDBVUDCols zvc inner join ZDBViewPermission zvp on zvp.ID=zvc.PERMROWID inner join ColumnDetails cd on cd.COLUMN_ID=zvc.VUDCOLUMNS where zvp.OBJID=${OBJID:LONG}";
	/**
	 * The same statement as TEMPLATE_QUERY with OBJID fixed at 1, so the text runs with no
	 * arguments.
	 */
	public static final String DUMMY_QUERY = "select PERMROWID,VUDCOLUMNS,TABLE_ID from ZDBVUDCols zvc inner join ZDBViewPermission zvp on zvp.ID=zvc.PERMROWID inner join ColumnDetails cd on cd.COLUMN_ID=zvc.VUDCOLUMNS where zvp.OBJID=1";
	
	public static final int PERMROWID = 0;
	public static final String PERMROWID_KEY = "PERMROWID";
	public static final int VUDCOLUMNS = 1;
	public static final String VUDCOLUMNS_KEY = "VUDCOLUMNS";
	public static final int TABLE_ID = 2;
	public static final String TABLE_ID_KEY = "TABLE_ID";
	
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
