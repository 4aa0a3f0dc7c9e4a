/*
 * Holds the SQL named ZDBLastColDeleteCheck. For the view given by OBJID, it counts columns that
 * have STATUS=1 and a display name other than '__ZDBID', leaving out the ids in COLIDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBLASTCOLDELETECHECK {
	public static final String QUERY_NAME = "ZDBLastColDeleteCheck";
	
	/**
	 * For example, suppose a view has active columns 10, 11 and 12 plus '__ZDBID'. With COLIDS
	 * (10,11), the count is 1. With COLIDS (10,11,12), the count is 0, meaning no other active
	 * column would remain.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from ZDBColumn inner join ColumnDetails on ZDBColumn.ID = ColumnDetails.COLUMN_ID where PARENTVIEWID=${OBJID:LONG} and DISPLAY_NAME!='__ZDBID' and STATUS=1 and COLUMN_ID not in (${COLIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select count(*) from ZDBColumn inner join ColumnDetails on ZDBColumn.ID = ColumnDetails.COLUMN_ID where PARENTVIEWID=1 and DISPLAY_NAME!='__ZDBID' and STATUS=1 and COLUMN_ID not in (1,2,3)";
	
	public static final int count = 0;
	public static final String count_KEY = "count";
	
	public static class ARGS{
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
