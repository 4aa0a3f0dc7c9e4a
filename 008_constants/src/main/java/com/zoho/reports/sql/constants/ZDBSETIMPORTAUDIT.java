/*
 * Describes one insert into ZDBImportAudit that records an import's row and column counts, start
 * and end times, error report, type and user. ARGS gives each placeholder's name and type tag.
 * TEMPLATE_QUERY holds ${NAME:TYPE} placeholders to be filled from those arguments, and
 * DUMMY_QUERY is the same statement with a sample value in every placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETIMPORTAUDIT{
	/**
	 * Each name has a matching _TYPE constant whose value equals the tag after the colon in that
	 * argument's template placeholder.
	 */
	public static class ARGS {
	public static final String IMPORTEDTIME = "IMPORTEDTIME";
	public static final String IMPORTEDTIME_TYPE = "LONG";
	public static final String WARNROWS = "WARNROWS";
	public static final String WARNROWS_TYPE = "LONG";
	public static final String OBJID = "OBJID";
	public static final String OBJID_TYPE = "LONG";
	public static final String ERRORREPORT = "ERRORREPORT";
	public static final String ERRORREPORT_TYPE = "STRING";
	public static final String TOTROWS = "TOTROWS";
	public static final String TOTROWS_TYPE = "LONG";
	public static final String SUCCESSROWS = "SUCCESSROWS";
	public static final String SUCCESSROWS_TYPE = "LONG";
	public static final String TOTCOLS = "TOTCOLS";
	public static final String TOTCOLS_TYPE = "LONG";
	public static final String SUCCESSCOLS = "SUCCESSCOLS";
	public static final String SUCCESSCOLS_TYPE = "LONG";
	public static final String FAILROWS = "FAILROWS";
	public static final String FAILROWS_TYPE = "LONG";
	public static final String IMPORTTYPE = "IMPORTTYPE";
	/**
	 * QUOTED_STRING placeholders have no quotes in the template, unlike STRING ones, which the
	 * template quotes; DUMMY_QUERY shows these values wrapped in three quote marks on each side.
	 */
	public static final String IMPORTTYPE_TYPE = "QUOTED_STRING";
	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";
	public static final String IMPORT_STR = "IMPORT_STR";
	public static final String IMPORT_STR_TYPE = "QUOTED_STRING";
	public static final String IMPORTTIMEEND = "IMPORTTIMEEND";
	public static final String IMPORTTIMEEND_TYPE = "LONG";}
	public static final String QUERY_NAME="ZDBSetImportAudit";
	/**
	 * The thirteen columns and thirteen values match by position, so adding or reordering a column
	 * needs the same change in the values list and in DUMMY_QUERY.
	 */
	public static final String TEMPLATE_QUERY="insert into ZDBImportAudit(OBJID,IMPORTEDTIME,TOTCOLS,SUCCESSCOLS,TOTROWS, SUCCESSROWS,WARNROWS,FAILROWS,ERRORREPORT,IMPORTTIMEEND,IMPORT_STR,IMPORTTYPE,ZUID) values (${OBJID:LONG},${IMPORTEDTIME:LONG},${TOTCOLS:LONG},${SUCCESSCOLS:LONG}, ${TOTROWS:LONG},${SUCCESSROWS:LONG},${WARNROWS:LONG},${FAILROWS:LONG},'${ERRORREPORT:STRING}',${IMPORTTIMEEND:LONG},${IMPORT_STR:QUOTED_STRING},${IMPORTTYPE:QUOTED_STRING},${ZUID:LONG})";
	/**
	 * Every LONG becomes 1, and every string becomes its type plus the argument name, for example
	 * STRING_ERRORREPORT.
	 */
	public static final String DUMMY_QUERY="insert into ZDBImportAudit(OBJID,IMPORTEDTIME,TOTCOLS,SUCCESSCOLS,TOTROWS, SUCCESSROWS,WARNROWS,FAILROWS,ERRORREPORT,IMPORTTIMEEND,IMPORT_STR,IMPORTTYPE,ZUID) values (1,1,1,1, 1,1,1,1,'STRING_ERRORREPORT',1,'''QUOTED_STRING_IMPORT_STR''','''QUOTED_STRING_IMPORTTYPE''',1)";
}
