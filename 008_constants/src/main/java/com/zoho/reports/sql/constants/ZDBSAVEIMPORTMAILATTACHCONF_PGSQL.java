/*
 * Holds the PostgreSQL form of the mail-attachment settings upsert, keyed on OBJID through ON
 * CONFLICT. Its update clause does not read back the inserted row. It repeats six placeholders
 * instead, so substitution has to fill every occurrence of a name, not only the first.
 */
package com.zoho.reports.sql.constants;

public class ZDBSAVEIMPORTMAILATTACHCONF_PGSQL {
	public static final String QUERY_NAME = "ZDBSaveImportMailAttachConf_pgsql";
	/**
	 * ON CONFLICT (OBJID) needs a unique constraint or index on OBJID to match. When it fires, the
	 * six settings are overwritten, while FILE_FORWARDED_TO_EMAIL and ZUID keep their stored
	 * values.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBImportMailAttachConf(OBJID,FILE_FORWARDED_TO_EMAIL,ZUID,FAILURENOTIFICATION,CANADDNEWCOLUMN,IMPORTTYPE,MATCHCOLS,"
			+ "FIRSTROWHEADER,ONIMPERROR)values(${OBJID:LONG},'${FILE_FORWARDED_TO_EMAIL:STRING}',${ZUID:LONG},${FAILURENOTIFICATION:BOOLEAN},${CANADDNEWCOLUMN:BOOLEAN},"
			+ "'${IMPORTTYPE:STRING}','${MATCHCOLS:STRING}',${FIRSTROWHEADER:BOOLEAN},${ONIMPERROR:LONG}) ON conflict (OBJID) do UPDATE set FAILURENOTIFICATION=${FAILURENOTIFICATION:BOOLEAN},"
			+ " CANADDNEWCOLUMN=${CANADDNEWCOLUMN:BOOLEAN},IMPORTTYPE='${IMPORTTYPE:STRING}',"
			+ "MATCHCOLS='${MATCHCOLS:STRING}',FIRSTROWHEADER=${FIRSTROWHEADER:BOOLEAN},ONIMPERROR=${ONIMPERROR:LONG}";

	/**
	 * Each repeated placeholder takes the same dummy value in both the insert part and the update
	 * part; ONIMPERROR, for example, is 1 in each.
	 */
	public static final String DUMMY_QUERY = "insert into ZDBImportMailAttachConf(OBJID,FILE_FORWARDED_TO_EMAIL,ZUID,FAILURENOTIFICATION,CANADDNEWCOLUMN,IMPORTTYPE,MATCHCOLS,"
			+ "FIRSTROWHEADER,ONIMPERROR)values(1,'STRING_FILE_FORWARDED_TO_EMAIL',1,true,true,'STRING_IMPORTTYPE','STRING_MATCHCOLS',true,1) ON conflict (OBJID) do UPDATE set FAILURENOTIFICATION=true,"
			+ " CANADDNEWCOLUMN=true,IMPORTTYPE='STRING_IMPORTTYPE',"
			+ "MATCHCOLS='STRING_MATCHCOLS',FIRSTROWHEADER=true,ONIMPERROR=1";
	

	/**
	 * Lists each of the nine distinct placeholder names once, even though six of them occur twice
	 * in the template.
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
