/*
 * Constants for one named select: its template, a sample form, its two placeholders and the
 * positions and labels of its result columns.
 */
package com.zoho.reports.sql.constants;

/**
 * The report runs of one module in the given states: run id, record count, next page cursor and
 * status.
 */
public class ZRREPORTRUNIDSFORMOD
{
	public static final String QUERY_NAME = "ZRReportRunIdsForMod";
	/**
	 * STATUS takes a list, so one call fetches runs in several states; with no order by, row order
	 * is not fixed.
	 */
	public static final String TEMPLATE_QUERY = "select REPORTRUNID, RECORDCOUNT, NEXTPAGE, STATUS from ZRFBAdsDownloadInfo where CONNMODINFOID = ${CONNMODINFOID:LONG} and STATUS in (${STATUS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select REPORTRUNID, RECORDCOUNT, NEXTPAGE, STATUS from ZRFBAdsDownloadInfo where CONNMODINFOID = 1 and STATUS in (1,2,3)";

	public static class ARGS
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "NUMBER_ARRAY";
	}
	/**
	 * Each int is the column's zero-based position in the select list and each _KEY its label, so
	 * REPORTRUNID is column 0 and STATUS column 3.
	 */
	public static final int REPORTRUNID = 0;
	public static final String REPORTRUNID_KEY = "REPORTRUNID";
	public static final int RECORDCOUNT = 1;
	public static final String RECORDCOUNT_KEY = "RECORDCOUNT";
	public static final int NEXTPAGE = 2;
	public static final String NEXTPAGE_KEY = "NEXTPAGE";
	public static final int STATUS = 3;
	public static final String STATUS_KEY = "STATUS";
}
