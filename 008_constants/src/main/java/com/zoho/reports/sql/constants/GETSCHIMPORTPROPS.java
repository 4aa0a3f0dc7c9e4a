/*
 * Holds one parameterized SQL query that reads scheduled import settings for a single instance,
 * plus what is needed to bind its argument and read its rows. The query joins ZDBSchImportProps to
 * ZDBImportSyncStatus on IMPORT_STR and filters by INSTANCE_ID, whose name and type are listed in
 * ARGS. Each selected item has an int position and a String key, so a caller can read a value from
 * a row by index or by name.
 */
package com.zoho.reports.sql.constants;

public class GETSCHIMPORTPROPS {
    /**
     * The query's identifier; the class name is this string in upper case.
     */
    public static final String QUERY_NAME = "GetSchImportProps";
    /**
     * The ${INSTANCEID:LONG} token gives the argument name and type found in ARGS. The order of
     * this select list fixes every index constant below, so adding, removing or reordering an item
     * means renumbering all later constants.
     */
    public static final String TEMPLATE_QUERY = "select OBJID,FILETYPE,FILELOCATION,ENCRYPTED_URL,IMPORTTYPE,MATCHCOLS,FIRSTROWHEADER,DATEFORMAT,IMP_SEPARATOR,TEXTQUALIFIER,SKIPROWS,COMMENTCHAR,ONIMPERROR,PREVFILENAME,FAILURECOUNT,SHEETNO,GSHEETNAME,CANADDNEWCOLUMN,IMPORTHIDDENROWS,IMPORTHIDDENCOLS,THOUSANDSEPSYMBOL,DECIMALSEPSYMBOL,IMPORTFORMULACOLS,RETAIN_COLNAMES,SCHFAILUREWARNMAILCOUNT,AUTHENTICATIONTYPE,FILESUBTYPE,CONNECTIONID,ONPREMISEDBNAME,ONPREMISEQUERYTYPE,ENCRYPTED_ONPREMISETBNAME,ENCRYPTED_ONPREMISESCHEMA,ENCRYPTED_ONPREMISECUSTOMQUERY,null,null,IMPORTCONFIG,OVERRIDE_IMPORTPROPS,JOININFO from ZDBSchImportProps imp join ZDBImportSyncStatus imsync on imsync.IMPORT_STR = imp.IMPORT_STR where INSTANCE_ID = ${INSTANCEID:LONG}";
    /**
     * The template text with the LONG token written as the literal 1, so no tokens are left in the
     * statement.
     */
    public static final String DUMMY_QUERY = "select OBJID,FILETYPE,FILELOCATION,ENCRYPTED_URL,IMPORTTYPE,MATCHCOLS,FIRSTROWHEADER,DATEFORMAT,IMP_SEPARATOR,TEXTQUALIFIER,SKIPROWS,COMMENTCHAR,ONIMPERROR,PREVFILENAME,FAILURECOUNT,SHEETNO,GSHEETNAME,CANADDNEWCOLUMN,IMPORTHIDDENROWS,IMPORTHIDDENCOLS,THOUSANDSEPSYMBOL,DECIMALSEPSYMBOL,IMPORTFORMULACOLS,RETAIN_COLNAMES,SCHFAILUREWARNMAILCOUNT,AUTHENTICATIONTYPE,FILESUBTYPE,CONNECTIONID,ONPREMISEDBNAME,ONPREMISEQUERYTYPE,ENCRYPTED_ONPREMISETBNAME,ENCRYPTED_ONPREMISESCHEMA,ENCRYPTED_ONPREMISECUSTOMQUERY,null,null,IMPORTCONFIG,OVERRIDE_IMPORTPROPS,JOININFO from ZDBSchImportProps imp join ZDBImportSyncStatus imsync on imsync.IMPORT_STR = imp.IMPORT_STR where INSTANCE_ID = 1";
    /**
     * Lists each template token as a name constant and a _TYPE constant holding the type written
     * after the colon.
     */
    public static class ARGS
    {
        public static final String INSTANCEID = "INSTANCEID";
        public static final String INSTANCEID_TYPE = "LONG";
    }
    /**
     * Positions start at 0 and follow the select list one to one, and each _KEY string equals the
     * selected column name. For example, ENCRYPTED_URL is the fourth item, so its index is 3.
     */
    public static final int OBJID = 0;
	public static final String OBJID_KEY = "OBJID";
	public static final int FILETYPE = 1;
	public static final String FILETYPE_KEY = "FILETYPE";
	public static final int FILELOCATION = 2;
	public static final String FILELOCATION_KEY = "FILELOCATION";
	public static final int ENCRYPTED_URL = 3;
	public static final String ENCRYPTED_URL_KEY = "ENCRYPTED_URL";
	public static final int IMPORTTYPE = 4;
	public static final String IMPORTTYPE_KEY = "IMPORTTYPE";
	public static final int MATCHCOLS = 5;
	public static final String MATCHCOLS_KEY = "MATCHCOLS";
	public static final int FIRSTROWHEADER = 6;
	public static final String FIRSTROWHEADER_KEY = "FIRSTROWHEADER";
	public static final int DATEFORMAT = 7;
	public static final String DATEFORMAT_KEY = "DATEFORMAT";
	public static final int IMP_SEPARATOR = 8;
	public static final String IMP_SEPARATOR_KEY = "IMP_SEPARATOR";
	public static final int TEXTQUALIFIER = 9;
	public static final String TEXTQUALIFIER_KEY = "TEXTQUALIFIER";
	public static final int SKIPROWS = 10;
	public static final String SKIPROWS_KEY = "SKIPROWS";
	public static final int COMMENTCHAR = 11;
	public static final String COMMENTCHAR_KEY = "COMMENTCHAR";
	public static final int ONIMPERROR = 12;
	public static final String ONIMPERROR_KEY = "ONIMPERROR";
	public static final int PREVFILENAME = 13;
	public static final String PREVFILENAME_KEY = "PREVFILENAME";
	public static final int FAILURECOUNT = 14;
	public static final String FAILURECOUNT_KEY = "FAILURECOUNT";
	public static final int SHEETNO = 15;
	public static final String SHEETNO_KEY = "SHEETNO";
	public static final int GSHEETNAME = 16;
	public static final String GSHEETNAME_KEY = "GSHEETNAME";
	public static final int CANADDNEWCOLUMN = 17;
	public static final String CANADDNEWCOLUMN_KEY = "CANADDNEWCOLUMN";
	public static final int IMPORTHIDDENROWS = 18;
	public static final String IMPORTHIDDENROWS_KEY = "IMPORTHIDDENROWS";
	public static final int IMPORTHIDDENCOLS = 19;
	public static final String IMPORTHIDDENCOLS_KEY = "IMPORTHIDDENCOLS";
	public static final int THOUSANDSEPSYMBOL = 20;
	public static final String THOUSANDSEPSYMBOL_KEY = "THOUSANDSEPSYMBOL";
	public static final int DECIMALSEPSYMBOL = 21;
	public static final String DECIMALSEPSYMBOL_KEY = "DECIMALSEPSYMBOL";
	public static final int IMPORTFORMULACOLS = 22;
	public static final String IMPORTFORMULACOLS_KEY = "IMPORTFORMULACOLS";
	public static final int RETAIN_COLNAMES = 23;
	public static final String RETAIN_COLNAMES_KEY = "RETAIN_COLNAMES";
	public static final int SCHFAILUREWARNMAILCOUNT = 24;
	public static final String SCHFAILUREWARNMAILCOUNT_KEY = "SCHFAILUREWARNMAILCOUNT";
	public static final int AUTHENTICATIONTYPE = 25;
	public static final String AUTHENTICATIONTYPE_KEY = "AUTHENTICATIONTYPE";
	public static final int FILESUBTYPE = 26;
	public static final String FILESUBTYPE_KEY = "FILESUBTYPE";
	public static final int CONNECTIONID = 27;
	public static final String CONNECTIONID_KEY = "CONNECTIONID";
	public static final int ONPREMISEDBNAME = 28;
	public static final String ONPREMISEDBNAME_KEY = "ONPREMISEDBNAME";
	public static final int ONPREMISEQUERYTYPE = 29;
	public static final String ONPREMISEQUERYTYPE_KEY = "ONPREMISEQUERYTYPE";
	public static final int ENCRYPTED_ONPREMISETBNAME = 30;
	public static final String ENCRYPTED_ONPREMISETBNAME_KEY = "ENCRYPTED_ONPREMISETBNAME";
	public static final int ENCRYPTED_ONPREMISESCHEMA = 31;
	public static final String ENCRYPTED_ONPREMISESCHEMA_KEY = "ENCRYPTED_ONPREMISESCHEMA";
	public static final int ENCRYPTED_ONPREMISECUSTOMQUERY = 32;
	public static final String ENCRYPTED_ONPREMISECUSTOMQUERY_KEY = "ENCRYPTED_ONPREMISECUSTOMQUERY";
	/**
	 * The select list holds two bare null literals at positions 33 and 34 with no column name, so
	 * they take the keys null_JAVA_KEY and null_JAVA_KEY_3 as they stand.
	 */
	public static final int null_JAVA_KEY = 33;
	public static final String null_JAVA_KEY_KEY = "null_JAVA_KEY";
	public static final int null_JAVA_KEY_3 = 34;
	public static final String null_JAVA_KEY_3_KEY = "null_JAVA_KEY_3";
	/**
	 * Because the two null items still take slots, IMPORTCONFIG sits at 35 rather than 33;
	 * removing them from the query would shift this constant and the two after it.
	 */
	public static final int IMPORTCONFIG = 35;
	public static final String IMPORTCONFIG_KEY = "IMPORTCONFIG";
	public static final int OVERRIDE_IMPORTPROPS = 36;
	public static final String OVERRIDE_IMPORTPROPS_KEY = "OVERRIDE_IMPORTPROPS";
	/**
	 * JOININFO is the last of 38 selected items, so valid positions run from 0 to 37.
	 */
	public static final int JOININFO = 37;
	public static final String JOININFO_KEY = "JOININFO";
}
