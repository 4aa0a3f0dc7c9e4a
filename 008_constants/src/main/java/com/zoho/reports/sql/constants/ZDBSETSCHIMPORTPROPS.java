/*
 * Holds the argument names, their type tags and the SQL text for one templated upsert into the
 * ZDBSchImportProps table. The nested ARGS class pairs each placeholder name with the type tag
 * that the same placeholder carries in TEMPLATE_QUERY, written as ${NAME:TYPE}. TEMPLATE_QUERY
 * inserts 37 columns and, through MySQL's "on duplicate key update", overwrites 35 of them when a
 * key conflict occurs. DUMMY_QUERY is the same statement with every placeholder replaced by a
 * fixed sample value. The three parts must be kept in step: a column added to one needs matching
 * entries in the others.
 */
package com.zoho.reports.sql.constants;

/**
 * Only static constants are declared, so nothing here holds state or needs to be called in any
 * order.
 */
public class ZDBSETSCHIMPORTPROPS
{
	/**
	 * Every NAME constant equals its own identifier, and NAME_TYPE is the tag after the colon in
	 * ${NAME:TYPE}; for example SKIPROWS_TYPE is "LONG", matching ${SKIPROWS:LONG}. The 37 pairs
	 * match the 37 inserted columns one for one, though they are declared in a different order
	 * from the column list.
	 */
	public static class ARGS
	{
		/**
		 * The BOOLEAN placeholders are written bare in the template, and DUMMY_QUERY fills them
		 * with the literal true.
		 */
		public static final String CANADDNEWCOLUMN = "CANADDNEWCOLUMN";
		public static final String CANADDNEWCOLUMN_TYPE = "BOOLEAN";
		/**
		 * QUOTED_STRING placeholders have no quotes around them in the template, so whatever
		 * replaces them must already be a complete SQL literal. STRING placeholders are different,
		 * because the template wraps them in single quotes itself.
		 */
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "QUOTED_STRING";
		/**
		 * Three of the four ENCRYPTED_ arguments are QUOTED_STRING, but ENCRYPTED_URL is STRING
		 * and is wrapped in quotes by the template.
		 */
		public static final String ENCRYPTED_ONPREMISETBNAME = "ENCRYPTED_ONPREMISETBNAME";
		public static final String ENCRYPTED_ONPREMISETBNAME_TYPE = "QUOTED_STRING";
		/**
		 * OBJID is a bare LONG and is one of the two inserted columns that the update clause
		 * leaves out, so an existing row keeps its value on conflict.
		 */
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		/**
		 * LONG placeholders are substituted without quotes, so a skip count of 2 lands in the SQL
		 * as 2; DUMMY_QUERY uses 1 for every LONG.
		 */
		public static final String SKIPROWS = "SKIPROWS";
		public static final String SKIPROWS_TYPE = "LONG";
		public static final String FILELOCATION = "FILELOCATION";
		public static final String FILELOCATION_TYPE = "STRING";
		public static final String GSHEETNAME = "GSHEETNAME";
		public static final String GSHEETNAME_TYPE = "QUOTED_STRING";
		public static final String IMPORTHIDDENCOLS = "IMPORTHIDDENCOLS";
		public static final String IMPORTHIDDENCOLS_TYPE = "BOOLEAN";
		public static final String ONPREMISEQUERYTYPE = "ONPREMISEQUERYTYPE";
		public static final String ONPREMISEQUERYTYPE_TYPE = "QUOTED_STRING";
		public static final String ENCRYPTED_ONPREMISESCHEMA = "ENCRYPTED_ONPREMISESCHEMA";
		public static final String ENCRYPTED_ONPREMISESCHEMA_TYPE = "QUOTED_STRING";
		/**
		 * The separator, the text qualifier and both separator symbols are typed LONG rather than
		 * STRING, so their values go into the SQL as bare numbers, not as quoted characters.
		 */
		public static final String IMP_SEPARATOR = "IMP_SEPARATOR";
		public static final String IMP_SEPARATOR_TYPE = "LONG";
		public static final String THOUSANDSEPSYMBOL = "THOUSANDSEPSYMBOL";
		public static final String THOUSANDSEPSYMBOL_TYPE = "LONG";
		public static final String ENCRYPTED_URL = "ENCRYPTED_URL";
		public static final String ENCRYPTED_URL_TYPE = "STRING";
		/**
		 * IMPORT_STR is the other column that the update clause leaves out, along with OBJID.
		 */
		public static final String IMPORT_STR = "IMPORT_STR";
		public static final String IMPORT_STR_TYPE = "STRING";
		public static final String PREVFILENAME = "PREVFILENAME";
		public static final String PREVFILENAME_TYPE = "STRING";
		public static final String DECIMALSEPSYMBOL = "DECIMALSEPSYMBOL";
		public static final String DECIMALSEPSYMBOL_TYPE = "LONG";
		public static final String MATCHCOLS = "MATCHCOLS";
		public static final String MATCHCOLS_TYPE = "STRING";
		public static final String DATEFORMAT = "DATEFORMAT";
		public static final String DATEFORMAT_TYPE = "STRING";
		/**
		 * FIRSTROWHEADER is typed STRING, not BOOLEAN, so its value is inserted as quoted text.
		 */
		public static final String FIRSTROWHEADER = "FIRSTROWHEADER";
		public static final String FIRSTROWHEADER_TYPE = "STRING";
		public static final String ENCRYPTED_ONPREMISECUSTOMQUERY = "ENCRYPTED_ONPREMISECUSTOMQUERY";
		public static final String ENCRYPTED_ONPREMISECUSTOMQUERY_TYPE = "QUOTED_STRING";
		public static final String IMPORTCONFIG = "IMPORTCONFIG";
		public static final String IMPORTCONFIG_TYPE = "QUOTED_STRING";
		public static final String FILESUBTYPE = "FILESUBTYPE";
		public static final String FILESUBTYPE_TYPE = "STRING";
		public static final String FILETYPE = "FILETYPE";
		public static final String FILETYPE_TYPE = "STRING";
		public static final String COMMENTCHAR = "COMMENTCHAR";
		public static final String COMMENTCHAR_TYPE = "STRING";
		public static final String AUTHENTICATIONTYPE = "AUTHENTICATIONTYPE";
		public static final String AUTHENTICATIONTYPE_TYPE = "LONG";
		/**
		 * SHEETNO and GSHEETNAME are both QUOTED_STRING, so a sheet given by number still arrives
		 * as a quoted literal, as DUMMY_QUERY's sample shows.
		 */
		public static final String SHEETNO = "SHEETNO";
		public static final String SHEETNO_TYPE = "QUOTED_STRING";
		public static final String TEXTQUALIFIER = "TEXTQUALIFIER";
		public static final String TEXTQUALIFIER_TYPE = "LONG";
		public static final String IMPORTHIDDENROWS = "IMPORTHIDDENROWS";
		public static final String IMPORTHIDDENROWS_TYPE = "BOOLEAN";
		public static final String OVERRIDE_IMPORTPROPS = "OVERRIDE_IMPORTPROPS";
		public static final String OVERRIDE_IMPORTPROPS_TYPE = "BOOLEAN";
		public static final String ONIMPERROR = "ONIMPERROR";
		public static final String ONIMPERROR_TYPE = "LONG";
		public static final String SCHFAILUREWARNMAILCOUNT = "SCHFAILUREWARNMAILCOUNT";
		public static final String SCHFAILUREWARNMAILCOUNT_TYPE = "LONG";
		public static final String IMPORTFORMULACOLS = "IMPORTFORMULACOLS";
		public static final String IMPORTFORMULACOLS_TYPE = "BOOLEAN";
		/**
		 * FAILURECOUNT is written like any other column, so each upsert replaces the stored count
		 * with whatever value is passed; nothing in the statement adds to it.
		 */
		public static final String FAILURECOUNT = "FAILURECOUNT";
		public static final String FAILURECOUNT_TYPE = "LONG";
		public static final String RETAIN_COLNAMES = "RETAIN_COLNAMES";
		public static final String RETAIN_COLNAMES_TYPE = "BOOLEAN";
		public static final String IMPORTTYPE = "IMPORTTYPE";
		public static final String IMPORTTYPE_TYPE = "STRING";
		public static final String JOININFO = "JOININFO";
		public static final String JOININFO_TYPE = "QUOTED_STRING";
		public static final String ONPREMISEDBNAME = "ONPREMISEDBNAME";
		public static final String ONPREMISEDBNAME_TYPE = "QUOTED_STRING";
	}


	/**
	 * The name of the statement. It is a plain string and nothing in this class looks it up.
	 */
	public static final String QUERY_NAME = "ZDBSetSchImportProps";
	public static final String TEMPLATE_QUERY = "insert into ZDBSchImportProps(IMPORT_STR,OBJID,FILETYPE,FILELOCATION,IMPORTTYPE,MATCHCOLS,FIRSTROWHEADER,DATEFORMAT, " +
		"IMP_SEPARATOR,TEXTQUALIFIER,SKIPROWS,COMMENTCHAR,ONIMPERROR,PREVFILENAME,FAILURECOUNT,SHEETNO,GSHEETNAME, " +
		"CANADDNEWCOLUMN,IMPORTHIDDENROWS,IMPORTHIDDENCOLS,THOUSANDSEPSYMBOL,DECIMALSEPSYMBOL,IMPORTFORMULACOLS,RETAIN_COLNAMES,SCHFAILUREWARNMAILCOUNT,AUTHENTICATIONTYPE, " +
		"FILESUBTYPE,CONNECTIONID,ONPREMISEDBNAME,ONPREMISEQUERYTYPE,IMPORTCONFIG,OVERRIDE_IMPORTPROPS,JOININFO, " +
		"ENCRYPTED_URL,ENCRYPTED_ONPREMISETBNAME,ENCRYPTED_ONPREMISESCHEMA,ENCRYPTED_ONPREMISECUSTOMQUERY) " +
		"values ('${IMPORT_STR:STRING}',${OBJID:LONG},'${FILETYPE:STRING}','${FILELOCATION:STRING}','${IMPORTTYPE:STRING}','${MATCHCOLS:STRING}', " +
		"'${FIRSTROWHEADER:STRING}','${DATEFORMAT:STRING}',${IMP_SEPARATOR:LONG},${TEXTQUALIFIER:LONG},${SKIPROWS:LONG}, " +
		"'${COMMENTCHAR:STRING}',${ONIMPERROR:LONG},'${PREVFILENAME:STRING}',${FAILURECOUNT:LONG},${SHEETNO:QUOTED_STRING}, " +
		" ${GSHEETNAME:QUOTED_STRING},${CANADDNEWCOLUMN:BOOLEAN},${IMPORTHIDDENROWS:BOOLEAN},${IMPORTHIDDENCOLS:BOOLEAN}, " +
		" ${THOUSANDSEPSYMBOL:LONG},${DECIMALSEPSYMBOL:LONG},${IMPORTFORMULACOLS:BOOLEAN},${RETAIN_COLNAMES:BOOLEAN},${SCHFAILUREWARNMAILCOUNT:LONG},${AUTHENTICATIONTYPE:LONG}, " +
		" '${FILESUBTYPE:STRING}',${CONNECTIONID:QUOTED_STRING},${ONPREMISEDBNAME:QUOTED_STRING},${ONPREMISEQUERYTYPE:QUOTED_STRING} " +
		" ,${IMPORTCONFIG:QUOTED_STRING},${OVERRIDE_IMPORTPROPS:BOOLEAN},${JOININFO:QUOTED_STRING}, " +
		" '${ENCRYPTED_URL:STRING}',${ENCRYPTED_ONPREMISETBNAME:QUOTED_STRING},${ENCRYPTED_ONPREMISESCHEMA:QUOTED_STRING},${ENCRYPTED_ONPREMISECUSTOMQUERY:QUOTED_STRING}) " +
		"on duplicate key update FILETYPE=values(FILETYPE),FILELOCATION=values(FILELOCATION), " +
				"IMPORTTYPE=values(IMPORTTYPE),MATCHCOLS=values(MATCHCOLS), FIRSTROWHEADER = values(FIRSTROWHEADER),DATEFORMAT=values(DATEFORMAT)," +
		"IMP_SEPARATOR=values(IMP_SEPARATOR), TEXTQUALIFIER=values(TEXTQUALIFIER),SKIPROWS=values(SKIPROWS),COMMENTCHAR=values(COMMENTCHAR), " +
		"ONIMPERROR=values(ONIMPERROR),PREVFILENAME=values(PREVFILENAME),FAILURECOUNT=values(FAILURECOUNT),SHEETNO=values(SHEETNO), " +
		"GSHEETNAME=values(GSHEETNAME),CANADDNEWCOLUMN=values(CANADDNEWCOLUMN),IMPORTHIDDENROWS=values(IMPORTHIDDENROWS), " +
		"IMPORTHIDDENCOLS=values(IMPORTHIDDENCOLS),THOUSANDSEPSYMBOL=values(THOUSANDSEPSYMBOL),DECIMALSEPSYMBOL=values(DECIMALSEPSYMBOL),IMPORTFORMULACOLS=values(IMPORTFORMULACOLS), " +
		"RETAIN_COLNAMES=values(RETAIN_COLNAMES),SCHFAILUREWARNMAILCOUNT=values(SCHFAILUREWARNMAILCOUNT),AUTHENTICATIONTYPE=values(AUTHENTICATIONTYPE),FILESUBTYPE=values(FILESUBTYPE), " +
		"CONNECTIONID=values(CONNECTIONID),ONPREMISEDBNAME=values(ONPREMISEDBNAME),ONPREMISEQUERYTYPE=values(ONPREMISEQUERYTYPE),IMPORTCONFIG=values(IMPORTCONFIG),OVERRIDE_IMPORTPROPS=values(OVERRIDE_IMPORTPROPS), " +
		"JOININFO=values(JOININFO),ENCRYPTED_URL=values(ENCRYPTED_URL),ENCRYPTED_ONPREMISETBNAME=values(ENCRYPTED_ONPREMISETBNAME),ENCRYPTED_ONPREMISESCHEMA=values(ENCRYPTED_ONPREMISESCHEMA), " +
		"ENCRYPTED_ONPREMISECUSTOMQUERY=values(ENCRYPTED_ONPREMISECUSTOMQUERY)";
	/**
	 * Each placeholder is filled according to its tag: STRING becomes 'STRING_NAME', LONG becomes
	 * 1, BOOLEAN becomes true, and QUOTED_STRING becomes '''QUOTED_STRING_NAME'''. In SQL that
	 * last form is a string whose content includes the surrounding single quotes. The column list
	 * and update clause are copied from TEMPLATE_QUERY, so any change to one must be repeated in
	 * the other.
	 */
	public static final String DUMMY_QUERY = "insert into ZDBSchImportProps(IMPORT_STR,OBJID,FILETYPE,FILELOCATION,IMPORTTYPE,MATCHCOLS,FIRSTROWHEADER,DATEFORMAT, " +
		"IMP_SEPARATOR,TEXTQUALIFIER,SKIPROWS,COMMENTCHAR,ONIMPERROR,PREVFILENAME,FAILURECOUNT,SHEETNO,GSHEETNAME, " +
		"CANADDNEWCOLUMN,IMPORTHIDDENROWS,IMPORTHIDDENCOLS,THOUSANDSEPSYMBOL,DECIMALSEPSYMBOL,IMPORTFORMULACOLS,RETAIN_COLNAMES,SCHFAILUREWARNMAILCOUNT,AUTHENTICATIONTYPE, " +
		"FILESUBTYPE,CONNECTIONID,ONPREMISEDBNAME,ONPREMISEQUERYTYPE,IMPORTCONFIG,OVERRIDE_IMPORTPROPS,JOININFO, " +
		"ENCRYPTED_URL,ENCRYPTED_ONPREMISETBNAME,ENCRYPTED_ONPREMISESCHEMA,ENCRYPTED_ONPREMISECUSTOMQUERY) " +
		"values ('STRING_IMPORT_STR',1,'STRING_FILETYPE','STRING_FILELOCATION','STRING_IMPORTTYPE','STRING_MATCHCOLS', " +
		"'STRING_FIRSTROWHEADER','STRING_DATEFORMAT',1,1,1, " +
		"'STRING_COMMENTCHAR',1,'STRING_PREVFILENAME',1,'''QUOTED_STRING_SHEETNO''', " +
		" '''QUOTED_STRING_GSHEETNAME''',true,true,true, " +
		" 1,1,true,true,1,1, " +
		" 'STRING_FILESUBTYPE','''QUOTED_STRING_CONNECTIONID''','''QUOTED_STRING_ONPREMISEDBNAME''','''QUOTED_STRING_ONPREMISEQUERYTYPE''' " +
		" ,'''QUOTED_STRING_IMPORTCONFIG''',true,'''QUOTED_STRING_JOININFO''', " +
		" 'STRING_ENCRYPTED_URL','''QUOTED_STRING_ENCRYPTED_ONPREMISETBNAME''','''QUOTED_STRING_ENCRYPTED_ONPREMISESCHEMA''','''QUOTED_STRING_ENCRYPTED_ONPREMISECUSTOMQUERY''') " +
		"on duplicate key update FILETYPE=values(FILETYPE),FILELOCATION=values(FILELOCATION), " +
		"IMPORTTYPE=values(IMPORTTYPE),MATCHCOLS=values(MATCHCOLS), FIRSTROWHEADER = values(FIRSTROWHEADER),DATEFORMAT=values(DATEFORMAT)," +
		"IMP_SEPARATOR=values(IMP_SEPARATOR), TEXTQUALIFIER=values(TEXTQUALIFIER),SKIPROWS=values(SKIPROWS),COMMENTCHAR=values(COMMENTCHAR), " +
		"ONIMPERROR=values(ONIMPERROR),PREVFILENAME=values(PREVFILENAME),FAILURECOUNT=values(FAILURECOUNT),SHEETNO=values(SHEETNO), " +
		"GSHEETNAME=values(GSHEETNAME),CANADDNEWCOLUMN=values(CANADDNEWCOLUMN),IMPORTHIDDENROWS=values(IMPORTHIDDENROWS), " +
		"IMPORTHIDDENCOLS=values(IMPORTHIDDENCOLS),THOUSANDSEPSYMBOL=values(THOUSANDSEPSYMBOL),DECIMALSEPSYMBOL=values(DECIMALSEPSYMBOL),IMPORTFORMULACOLS=values(IMPORTFORMULACOLS), " +
		"RETAIN_COLNAMES=values(RETAIN_COLNAMES),SCHFAILUREWARNMAILCOUNT=values(SCHFAILUREWARNMAILCOUNT),AUTHENTICATIONTYPE=values(AUTHENTICATIONTYPE),FILESUBTYPE=values(FILESUBTYPE), " +
		"CONNECTIONID=values(CONNECTIONID),ONPREMISEDBNAME=values(ONPREMISEDBNAME),ONPREMISEQUERYTYPE=values(ONPREMISEQUERYTYPE),IMPORTCONFIG=values(IMPORTCONFIG),OVERRIDE_IMPORTPROPS=values(OVERRIDE_IMPORTPROPS), " +
		"JOININFO=values(JOININFO),ENCRYPTED_URL=values(ENCRYPTED_URL),ENCRYPTED_ONPREMISETBNAME=values(ENCRYPTED_ONPREMISETBNAME),ENCRYPTED_ONPREMISESCHEMA=values(ENCRYPTED_ONPREMISESCHEMA), " +
		"ENCRYPTED_ONPREMISECUSTOMQUERY=values(ENCRYPTED_ONPREMISECUSTOMQUERY)";
}
