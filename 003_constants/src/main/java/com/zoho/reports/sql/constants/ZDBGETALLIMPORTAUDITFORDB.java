/*
 * Holds the query that returns recent import audit rows for the objects of one database, and the
 * positions and keys of its 14 columns. ZDBImportAudit rows are joined to ZDBDBObject on the
 * object id, filtered by that object's DBID, sorted by IMPORTEDTIME descending and cut off at
 * LIMIT rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLIMPORTAUDITFORDB
{
	public static final String QUERY_NAME = "ZDBGetAllImportAuditForDB";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE  = "LONG";
		/**
		 * LIMIT binds as a long into the trailing limit clause, and DUMMY_QUERY puts 1 there.
		 */
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE  = "LONG";
	}
	/**
	 * Only columns of alias a are selected; alias b serves only the join and the DBID filter. The
	 * limit applies across the whole database, so LIMIT 10 returns the ten latest imports over all
	 * its objects, not ten per object.
	 */
	public static final String TEMPLATE_QUERY = "select a.OBJID, a.IMPORTEDTIME, a.TOTCOLS, a.SUCCESSCOLS, a.TOTROWS, a.SUCCESSROWS, a.WARNROWS, a.FAILROWS, a.ERRORREPORT, a.IMPORTTIMEEND, a.IMPORT_STR, a.IMPORTTYPE, a.ZUID, a.SENT_FROM_EMAIL from ZDBImportAudit a inner join ZDBDBObject b on a.objid=b.id  where b.DBID=${DBID:LONG} ORDER BY a.IMPORTEDTIME DESC limit ${LIMIT:LONG}"; 
	public static final String DUMMY_QUERY = "select a.OBJID, a.IMPORTEDTIME, a.TOTCOLS, a.SUCCESSCOLS, a.TOTROWS, a.SUCCESSROWS, a.WARNROWS, a.FAILROWS, a.ERRORREPORT, a.IMPORTTIMEEND, a.IMPORT_STR, a.IMPORTTYPE, a.ZUID, a.SENT_FROM_EMAIL from ZDBImportAudit a inner join ZDBDBObject b on a.objid=b.id  where b.DBID=1 ORDER BY a.IMPORTEDTIME DESC limit 1";

	/**
	 * Positions 0 to 13 follow the select order. Each key prefixes the column with the alias a and
	 * an underscore, e.g. a_OBJID for a.OBJID.
	 */
	public static final int a_OBJID = 0;
	public static final String a_OBJID_KEY = "a_OBJID";
	public static final int a_IMPORTEDTIME = 1;
	public static final String a_IMPORTEDTIME_KEY = "a_IMPORTEDTIME";
	public static final int a_TOTCOLS = 2;
	public static final String a_TOTCOLS_KEY = "a_TOTCOLS";
	public static final int a_SUCCESSCOLS = 3;
	public static final String a_SUCCESSCOLS_KEY = "a_SUCCESSCOLS";
	public static final int a_TOTROWS = 4;
	public static final String a_TOTROWS_KEY = "a_TOTROWS";
	public static final int a_SUCCESSROWS = 5;
	public static final String a_SUCCESSROWS_KEY = "a_SUCCESSROWS";
	public static final int a_WARNROWS = 6;
	public static final String a_WARNROWS_KEY = "a_WARNROWS";
	public static final int a_FAILROWS = 7;
	public static final String a_FAILROWS_KEY = "a_FAILROWS";
	public static final int a_ERRORREPORT = 8;
	public static final String a_ERRORREPORT_KEY = "a_ERRORREPORT";
	public static final int a_IMPORTTIMEEND = 9;
	public static final String a_IMPORTTIMEEND_KEY = "a_IMPORTTIMEEND";
	public static final int a_IMPORT_STR = 10;
	public static final String a_IMPORT_STR_KEY = "a_IMPORT_STR";
	public static final int a_IMPORTTYPE = 11;
	public static final String a_IMPORTTYPE_KEY = "a_IMPORTTYPE";
	public static final int a_ZUID = 12;
	public static final String a_ZUID_KEY = "a_ZUID";
	/**
	 * SENT_FROM_EMAIL is the last column at 13, so each row holds 14 values.
	 */
	public static final int a_SENT_FROM_EMAIL = 13;
	public static final String a_SENT_FROM_EMAIL_KEY = "a_SENT_FROM_EMAIL";
}
