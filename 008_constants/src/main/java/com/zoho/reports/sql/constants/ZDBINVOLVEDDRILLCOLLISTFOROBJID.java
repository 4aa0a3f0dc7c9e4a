/*
 * Holds the SQL named ZDBInvolvedDrillColListForOBJID. For one OBJID, it joins ZDBDynamicDrillCols
 * to ZDBViewPermission by permission row and to ColumnDetails by drill column. Each result row
 * gives PERMROWID, the drill column id and that column's TABLE_ID. The ${OBJID:LONG} placeholder
 * matches the ARGS constants, and results are read by the zero-based index constants or their _KEY
 * names.
 */
package com.zoho.reports.sql.constants;

public class ZDBINVOLVEDDRILLCOLLISTFOROBJID {
	public static final String QUERY_NAME = "ZDBInvolvedDrillColListForOBJID";
	
	public static final String TEMPLATE_QUERY = "select PERMROWID,DRILLCOLUMNS,TABLE_ID from ZDBDynamicDrillCols zdc inner join ZDBViewPermission zvp on zvp.ID=zdc.PERMROWID inner join ColumnDetails cd on cd.COLUMN_ID=zdc.DRILLCOLUMNS where zvp.OBJID=${OBJID:LONG}";
	/**
	 * The same statement as TEMPLATE_QUERY, with the LONG placeholder replaced by 1, so it can run
	 * without arguments.
	 */
	public static final String DUMMY_QUERY = "select PERMROWID,DRILLCOLUMNS,TABLE_ID from ZDBDynamicDrillCols zdc inner join ZDBViewPermission zvp on zvp.ID=zdc.PERMROWID inner join ColumnDetails cd on cd.COLUMN_ID=zdc.DRILLCOLUMNS where zvp.OBJID=1";
	
	public static final int PERMROWID = 0;
	public static final String PERMROWID_KEY = "PERMROWID";
	public static final int DRILLCOLUMNS = 1;
	public static final String DRILLCOLUMNS_KEY = "DRILLCOLUMNS";
	public static final int TABLE_ID = 2;
	public static final String TABLE_ID_KEY = "TABLE_ID";
	
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
