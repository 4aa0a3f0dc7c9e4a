/*
 * Names a MySQL-style upsert of one object's import settings into ZDBODataImportProps, keyed by
 * OBJID. TEMPLATE_QUERY has twelve placeholders, and ARGS lists their names and types. On a
 * duplicate key all eleven columns other than OBJID are overwritten with the new values, so each
 * call replaces the whole set of settings rather than merging it. The explicit column list ties
 * each value to its column by name, so the values do not depend on the table's column order.
 */
package com.zoho.reports.sql.constants;

public class ZDBODATASETIMPORTPROPS{

	public static final  String QUERY_NAME = "ZDBODataSetImportProps";
	/**
	 * STRING placeholders sit inside single quotes that the template writes itself. CONNECTIONID
	 * is a QUOTED_STRING with no quotes around it, so its substituted value has to carry its own
	 * quoting, while LONG and BOOLEAN values go in bare.
	 */
	public static final  String TEMPLATE_QUERY = "insert into ZDBODataImportProps(OBJID,FILETYPE,QUERYURL,IMPORTTYPE,MATCHCOLS,DATEFORMAT, "+ "ONIMPERROR,FAILURECOUNT, CANADDNEWCOLUMN,SCHFAILUREWARNMAILCOUNT,ISAUTHENTICATED,CONNECTIONID) values (${OBJID:LONG},'${FILETYPE:STRING}','${QUERYURL:STRING}','${IMPORTTYPE:STRING}','${MATCHCOLS:STRING}', "+ "'${DATEFORMAT:STRING}',${ONIMPERROR:LONG},${FAILURECOUNT:LONG},${CANADDNEWCOLUMN:BOOLEAN},${SCHFAILUREWARNMAILCOUNT:LONG},${ISAUTHENTICATED:BOOLEAN},${CONNECTIONID:QUOTED_STRING}) on duplicate key update "+ "FILETYPE=values(FILETYPE),QUERYURL=values(QUERYURL), IMPORTTYPE=values(IMPORTTYPE),MATCHCOLS=values(MATCHCOLS), DATEFORMAT=values(DATEFORMAT), "+ "ONIMPERROR=values(ONIMPERROR),FAILURECOUNT=values(FAILURECOUNT),CANADDNEWCOLUMN=values(CANADDNEWCOLUMN), SCHFAILUREWARNMAILCOUNT=values(SCHFAILUREWARNMAILCOUNT),"+ "ISAUTHENTICATED=values(ISAUTHENTICATED),CONNECTIONID=values(CONNECTIONID)";
	/**
	 * Sample substitution by type: LONG becomes 1, BOOLEAN becomes true, STRING becomes STRING_
	 * plus the name, and the QUOTED_STRING value arrives already wrapped, as
	 * '''QUOTED_STRING_CONNECTIONID'''.
	 */
	public static final  String DUMMY_QUERY = "insert into ZDBODataImportProps(OBJID,FILETYPE,QUERYURL,IMPORTTYPE,MATCHCOLS,DATEFORMAT, "+ "ONIMPERROR,FAILURECOUNT, CANADDNEWCOLUMN,SCHFAILUREWARNMAILCOUNT,ISAUTHENTICATED,CONNECTIONID) values (1,'STRING_FILETYPE','STRING_QUERYURL','STRING_IMPORTTYPE','STRING_MATCHCOLS', "+ "'STRING_DATEFORMAT',1,1,true,1,true,'''QUOTED_STRING_CONNECTIONID''') on duplicate key update "+ "FILETYPE=values(FILETYPE),QUERYURL=values(QUERYURL), IMPORTTYPE=values(IMPORTTYPE),MATCHCOLS=values(MATCHCOLS), DATEFORMAT=values(DATEFORMAT), "+ "ONIMPERROR=values(ONIMPERROR),FAILURECOUNT=values(FAILURECOUNT),CANADDNEWCOLUMN=values(CANADDNEWCOLUMN), SCHFAILUREWARNMAILCOUNT=values(SCHFAILUREWARNMAILCOUNT),"+ "ISAUTHENTICATED=values(ISAUTHENTICATED),CONNECTIONID=values(CONNECTIONID)";

	/**
	 * Each entry pairs a placeholder name with the type written after its colon in TEMPLATE_QUERY.
	 * The order here differs from the template's, so nothing should rely on it.
	 */
	public static class ARGS{	
		public static final String MATCHCOLS = "MATCHCOLS";
		public static final String MATCHCOLS_TYPE = "STRING";
		public static final String DATEFORMAT = "DATEFORMAT";
		public static final String DATEFORMAT_TYPE = "STRING";
		public static final String ISAUTHENTICATED = "ISAUTHENTICATED";
		public static final String ISAUTHENTICATED_TYPE = "BOOLEAN";
		public static final String ONIMPERROR = "ONIMPERROR";
		public static final String ONIMPERROR_TYPE = "LONG";
		public static final String SCHFAILUREWARNMAILCOUNT = "SCHFAILUREWARNMAILCOUNT";
		public static final String SCHFAILUREWARNMAILCOUNT_TYPE = "LONG";
		public static final String CANADDNEWCOLUMN = "CANADDNEWCOLUMN";
		public static final String CANADDNEWCOLUMN_TYPE = "BOOLEAN";
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "QUOTED_STRING";
		public static final String FAILURECOUNT = "FAILURECOUNT";
		public static final String FAILURECOUNT_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String IMPORTTYPE = "IMPORTTYPE";
		public static final String IMPORTTYPE_TYPE = "STRING";
		public static final String FILETYPE = "FILETYPE";
		public static final String FILETYPE_TYPE = "STRING";
		public static final String QUERYURL = "QUERYURL";
		public static final String QUERYURL_TYPE = "STRING";
	}


}
