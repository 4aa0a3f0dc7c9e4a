/*
 * Describes an insert into the same ZDBImportAudit table as ZDBSETIMPORTAUDIT, with an extra
 * SENT_FROM_EMAIL column. ARGS pairs each argument with its type tag, and TEMPLATE_QUERY carries
 * the matching ${NAME:TYPE} placeholders. DUMMY_QUERY repeats the statement with a sample value in
 * every placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETIMPORTAUDITMAILATTACHDET{
	public static class ARGS {
	public static final String IMPORTEDTIME = "IMPORTEDTIME";
	public static final String IMPORTEDTIME_TYPE = "LONG";
	public static final String WARNROWS = "WARNROWS";
	public static final String WARNROWS_TYPE = "LONG";
	/**
	 * SENT_FROM_EMAIL is a STRING, so, like ERRORREPORT, its placeholder sits inside single quotes
	 * written in the template.
	 */
	public static final String SENT_FROM_EMAIL = "SENT_FROM_EMAIL";
	public static final String SENT_FROM_EMAIL_TYPE = "STRING";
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
	 * IMPORTTYPE and IMPORT_STR are QUOTED_STRING and appear unquoted in the template, while
	 * DUMMY_QUERY shows their sample values with three quote marks on each side.
	 */
	public static final String IMPORTTYPE_TYPE = "QUOTED_STRING";
	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";
	public static final String IMPORT_STR = "IMPORT_STR";
	public static final String IMPORT_STR_TYPE = "QUOTED_STRING";
	public static final String IMPORTTIMEEND = "IMPORTTIMEEND";
	public static final String IMPORTTIMEEND_TYPE = "LONG";}
	public static final String QUERY_NAME="ZDBSetImportAuditMailAttachDet";
	/**
	 * The fourteen columns and fourteen values match by position, with SENT_FROM_EMAIL last in
	 * both; keep the column list, the values list and DUMMY_QUERY in step.
	 */
	public static final String TEMPLATE_QUERY="insert into ZDBImportAudit(OBJID,IMPORTEDTIME,TOTCOLS,SUCCESSCOLS,TOTROWS, SUCCESSROWS,WARNROWS,FAILROWS,ERRORREPORT,IMPORTTIMEEND,IMPORT_STR,IMPORTTYPE,ZUID,SENT_FROM_EMAIL) values (${OBJID:LONG},${IMPORTEDTIME:LONG},${TOTCOLS:LONG},${SUCCESSCOLS:LONG}, ${TOTROWS:LONG},${SUCCESSROWS:LONG},${WARNROWS:LONG},${FAILROWS:LONG},'${ERRORREPORT:STRING}',${IMPORTTIMEEND:LONG},${IMPORT_STR:QUOTED_STRING},${IMPORTTYPE:QUOTED_STRING},${ZUID:LONG},'${SENT_FROM_EMAIL:STRING}')";
	/**
	 * Samples are 1 for each LONG, STRING_ plus the name for each STRING, and the triple-quoted
	 * form for each QUOTED_STRING.
	 */
	public static final String DUMMY_QUERY="insert into ZDBImportAudit(OBJID,IMPORTEDTIME,TOTCOLS,SUCCESSCOLS,TOTROWS, SUCCESSROWS,WARNROWS,FAILROWS,ERRORREPORT,IMPORTTIMEEND,IMPORT_STR,IMPORTTYPE,ZUID,SENT_FROM_EMAIL) values (1,1,1,1, 1,1,1,1,'STRING_ERRORREPORT',1,'''QUOTED_STRING_IMPORT_STR''','''QUOTED_STRING_IMPORTTYPE''',1,'STRING_SENT_FROM_EMAIL')";
}
