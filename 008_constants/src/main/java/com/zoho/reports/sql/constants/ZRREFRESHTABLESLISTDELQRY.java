/*
 * Deletes a contiguous range of IDs from ZRRefreshTablesList.
 */
package com.zoho.reports.sql.constants;

public class ZRREFRESHTABLESLISTDELQRY {
	public static final String QUERY_NAME = "ZRRefreshTablesListDelQry";
	/**
	 * BETWEEN includes both ends, so STARTID 10 and ENDID 20 remove up to 11 rows. A STARTID above
	 * ENDID removes none.
	 */
	public static final String TEMPLATE_QUERY = "Delete From ZRRefreshTablesList where ID Between ${STARTID:LONG} and ${ENDID:LONG}";
	public static final String DUMMY_QUERY = "Delete From ZRRefreshTablesList where ID Between 1 and 1";
	
	public static class ARGS{
		public static final String ENDID = "ENDID";
		public static final String ENDID_TYPE = "LONG";
		public static final String STARTID = "STARTID";
		public static final String STARTID_TYPE = "LONG";
	}
}
