/*
 * Describes a query returning every ZDBImportAudit row for one object, chosen by the LONG marker
 * OBJID, newest IMPORTEDTIME first. Fourteen columns come back, from the column and row counts of
 * each import to its error report, type, user ZUID and sender email. Because the query uses no
 * table alias, each key is the bare column name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLIMPORTAUDIT
{
	public static final String OBJID_KEY = "OBJID";
	public static final String IMPORTEDTIME_KEY = "IMPORTEDTIME";
	public static final String TOTCOLS_KEY = "TOTCOLS";
	public static final String SUCCESSCOLS_KEY = "SUCCESSCOLS";
	public static final String TOTROWS_KEY = "TOTROWS";
	public static final String SUCCESSROWS_KEY = "SUCCESSROWS";
	public static final String WARNROWS_KEY = "WARNROWS";
	public static final String FAILROWS_KEY = "FAILROWS";
	public static final String ERRORREPORT_KEY = "ERRORREPORT";
	public static final String IMPORTTIMEEND_KEY = "IMPORTTIMEEND";
	public static final String IMPORT_STR_KEY = "IMPORT_STR";
	public static final String IMPORTTYPE_KEY = "IMPORTTYPE";
	public static final String ZUID_KEY = "ZUID";
	public static final String SENT_FROM_EMAIL_KEY = "SENT_FROM_EMAIL";

	public static final String QUERY_NAME = "ZDBGetAllImportAudit";
	public static final String TEMPLATE_QUERY = "select OBJID, IMPORTEDTIME, TOTCOLS, SUCCESSCOLS, TOTROWS, SUCCESSROWS, WARNROWS, FAILROWS, ERRORREPORT, IMPORTTIMEEND, IMPORT_STR, IMPORTTYPE, ZUID, SENT_FROM_EMAIL from ZDBImportAudit where OBJID=${OBJID:LONG} ORDER BY IMPORTEDTIME DESC";
	/**
	 * Positions follow the select list from 0 to 13, so SUCCESSROWS is 5 and FAILROWS is 7; the
	 * first row read is the latest import because of the descending sort.
	 */
	public static final int OBJID=0;
	public static final int IMPORTEDTIME=1;
	public static final int TOTCOLS=2;
	public static final int SUCCESSCOLS=3;
	public static final int TOTROWS=4;
	public static final int SUCCESSROWS=5;
	public static final int WARNROWS=6;
	public static final int FAILROWS=7;
	public static final int ERRORREPORT=8;
	public static final int IMPORTTIMEEND=9;
	public static final int IMPORT_STR=10;
	public static final int IMPORTTYPE=11;
	public static final int ZUID=12;
	public static final int SENT_FROM_EMAIL=13;
	public static final String DUMMY_QUERY = "select OBJID, IMPORTEDTIME, TOTCOLS, SUCCESSCOLS, TOTROWS, SUCCESSROWS, WARNROWS, FAILROWS, ERRORREPORT, IMPORTTIMEEND, IMPORT_STR, IMPORTTYPE, ZUID, SENT_FROM_EMAIL from ZDBImportAudit where OBJID=1 ORDER BY IMPORTEDTIME DESC";

	/**
	 * OBJID here names the ${OBJID:LONG} marker, while the outer int OBJID is result position 0;
	 * the two share a name but not a role.
	 */
	public static class ARGS
	{
		public static final String OBJID = "OBJID";

		public static final String OBJID_TYPE = "LONG";

	}
}
