/*
 * Holds the named update that writes a long deleted-record total into QBDesktopModRecordCount for
 * the row with one CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class UPDATETOTALDELETEDRECORDSCOUNT{
	public static final String QUERY_NAME = "UpdateTotalDeletedRecordsCount";
	public static final String TEMPLATE_QUERY = "update  QBDesktopModRecordCount set TOTALDELETEDRECORDINQBD = ${TOTALDELETEDRECORDINQBD:LONG} where CONNMODINFOID = ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "update  QBDesktopModRecordCount set TOTALDELETEDRECORDINQBD = 1 where CONNMODINFOID = 1";
	/**
	 * Each name here matches a placeholder in TEMPLATE_QUERY, and each _TYPE value matches the
	 * type after that placeholder's colon. For example, TOTALDELETEDRECORDINQBD pairs with LONG.
	 */
	public static class ARGS{
		public static final String TOTALDELETEDRECORDINQBD = "TOTALDELETEDRECORDINQBD";
		public static final String TOTALDELETEDRECORDINQBD_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
