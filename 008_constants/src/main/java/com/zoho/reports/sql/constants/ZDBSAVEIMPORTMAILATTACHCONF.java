/*
 * Defines a MySQL upsert of the mail-attachment import settings for one OBJID. The template marks
 * each value as ${NAME:TYPE}. STRING values already sit inside single quotes, so their substituted
 * text lands between those quotes. ARGS gives the name and type of each placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBSAVEIMPORTMAILATTACHCONF {
	public static final String QUERY_NAME = "ZDBSaveImportMailAttachConf";
	/**
	 * On a duplicate key, ON DUPLICATE KEY UPDATE rewrites six settings from the new row. OBJID,
	 * FILE_FORWARDED_TO_EMAIL and ZUID stay as they were stored.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBImportMailAttachConf(OBJID,FILE_FORWARDED_TO_EMAIL,ZUID,FAILURENOTIFICATION,CANADDNEWCOLUMN,IMPORTTYPE,MATCHCOLS,"
			+ "FIRSTROWHEADER,ONIMPERROR)values(${OBJID:LONG},'${FILE_FORWARDED_TO_EMAIL:STRING}',${ZUID:LONG},${FAILURENOTIFICATION:BOOLEAN},${CANADDNEWCOLUMN:BOOLEAN},"
			+ "'${IMPORTTYPE:STRING}','${MATCHCOLS:STRING}',${FIRSTROWHEADER:BOOLEAN},${ONIMPERROR:LONG}) ON DUPLICATE KEY UPDATE FAILURENOTIFICATION=values(FAILURENOTIFICATION),"
			+ " CANADDNEWCOLUMN=values(CANADDNEWCOLUMN), IMPORTTYPE=values(IMPORTTYPE) , "
			+ "MATCHCOLS=values(MATCHCOLS), FIRSTROWHEADER=values(FIRSTROWHEADER), ONIMPERROR=values(ONIMPERROR)";
	/**
	 * Each LONG becomes 1, each BOOLEAN becomes true, and each STRING becomes STRING_ followed by
	 * its name, so the statement keeps the template's shape. For example, ${IMPORTTYPE:STRING}
	 * turns into STRING_IMPORTTYPE inside the same quotes.
	 */
	public static final String DUMMY_QUERY = "insert into ZDBImportMailAttachConf(OBJID,FILE_FORWARDED_TO_EMAIL,ZUID,FAILURENOTIFICATION,CANADDNEWCOLUMN,IMPORTTYPE,MATCHCOLS,"
			+ "FIRSTROWHEADER,ONIMPERROR)values(1,'STRING_FILE_FORWARDED_TO_EMAIL',1,true,true,'STRING_IMPORTTYPE','STRING_MATCHCOLS',true,1) ON DUPLICATE KEY UPDATE FAILURENOTIFICATION=values(FAILURENOTIFICATION),"
			+ " CANADDNEWCOLUMN=values(CANADDNEWCOLUMN), IMPORTTYPE=values(IMPORTTYPE) , "
			+ "MATCHCOLS=values(MATCHCOLS), FIRSTROWHEADER=values(FIRSTROWHEADER), ONIMPERROR=values(ONIMPERROR)";
	

	/**
	 * Each pair gives a placeholder name used in TEMPLATE_QUERY and, under the _TYPE suffix, the
	 * type written after its colon. All nine placeholders in the template appear here, in a
	 * different order from the column list.
	 */
	public static class ARGS {
		public static final String MATCHCOLS = "MATCHCOLS";
		public static final String MATCHCOLS_TYPE = "STRING";
		public static final String FIRSTROWHEADER = "FIRSTROWHEADER";
		public static final String FIRSTROWHEADER_TYPE = "BOOLEAN";
		public static final String ONIMPERROR = "ONIMPERROR";
		public static final String ONIMPERROR_TYPE = "LONG";
		public static final String CANADDNEWCOLUMN = "CANADDNEWCOLUMN";
		public static final String CANADDNEWCOLUMN_TYPE = "BOOLEAN";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String FILE_FORWARDED_TO_EMAIL = "FILE_FORWARDED_TO_EMAIL";
		public static final String FILE_FORWARDED_TO_EMAIL_TYPE = "STRING";
		public static final String IMPORTTYPE = "IMPORTTYPE";
		public static final String IMPORTTYPE_TYPE = "STRING";
		public static final String FAILURENOTIFICATION = "FAILURENOTIFICATION";
		public static final String FAILURENOTIFICATION_TYPE = "BOOLEAN";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";

	}

}
