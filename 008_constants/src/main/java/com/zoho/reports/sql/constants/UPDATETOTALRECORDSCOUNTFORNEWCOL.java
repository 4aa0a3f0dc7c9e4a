/*
 * Holds the named update that writes a long new-column record total into QBDesktopModRecordCount
 * for the row with one CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class UPDATETOTALRECORDSCOUNTFORNEWCOL{
	public static final String QUERY_NAME = "UpdateTotalRecordsCountForNewCol";
	public static final String TEMPLATE_QUERY = "update  QBDesktopModRecordCount set TOTALNEWCOLSRECORDINQBD = ${TOTALNEWCOLSRECORDINQBD:LONG} where CONNMODINFOID = ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "update  QBDesktopModRecordCount set TOTALNEWCOLSRECORDINQBD = 1 where CONNMODINFOID = 1";
	/**
	 * Both arguments are LONG. CONNMODINFOID selects the row and TOTALNEWCOLSRECORDINQBD
	 * overwrites the stored total rather than adding to it.
	 */
	public static class ARGS{
		public static final String TOTALNEWCOLSRECORDINQBD = "TOTALNEWCOLSRECORDINQBD";
		public static final String TOTALNEWCOLSRECORDINQBD_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
