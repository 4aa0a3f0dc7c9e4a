/*
 * Holds one named SQL query that reads the stored import settings row for a single object id from
 * ZDBImportProps, together with the constants needed to run it and to read its result.
 * TEMPLATE_QUERY carries a ${OBJID:LONG} placeholder that is filled in at run time. DUMMY_QUERY is
 * the same statement with that placeholder replaced by the sample value 1. ARGS names the
 * placeholder and its type, and each int/_KEY pair gives one selected column's zero-based position
 * and its lookup name, so the int positions and the select list must stay in the same order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIMPORTPROPS {

	/**
	 * Name under which this query is known; it matches the class name except for letter case.
	 */
	public static final String QUERY_NAME = "ZDBGetImportProps";

	/**
	 * Forty columns are selected, and their order is the contract for the position constants
	 * below: OBJID is at 0 and S3CONNECTIONID is at 39. To add a column, append it here and in
	 * DUMMY_QUERY and add a pair with position 40. Inserting a column in the middle would shift
	 * every later position. ${OBJID:LONG} sits unquoted, so the substituted value lands in the
	 * WHERE clause as a bare number.
	 */
	public static final String TEMPLATE_QUERY = "select "
			+ "OBJID,"
			+ "FILETYPE,"
			+ "FILELOCATION,"
			+ "ENCRYPTED_URL,"
			+ "IMPORTTYPE,"
			+ "MATCHCOLS,"
			+ "FIRSTROWHEADER,"
			+ "DATEFORMAT, "
			+ "IMP_SEPARATOR,"
			+ "TEXTQUALIFIER,"
			+ "SKIPROWS,"
			+ "COMMENTCHAR,"
			+ "ONIMPERROR,"
			+ "PREVFILENAME,"
			+ "FAILURECOUNT, "
			+ "SHEETNO,"
			+ "GSHEETNAME,"
			+ "CANADDNEWCOLUMN,"
			+ "IMPORTHIDDENROWS,"
			+ "IMPORTHIDDENCOLS,"
			+ "THOUSANDSEPSYMBOL,"
			+ "DECIMALSEPSYMBOL,"
			+ "IMPORTFORMULACOLS,"
			+ "RETAIN_COLNAMES,"
			+ "SCHFAILUREWARNMAILCOUNT,"
			+ "AUTHENTICATIONTYPE,"
			+ "FILESUBTYPE,"
			+ "CONNECTIONID,"
			+ "ONPREMISEDBNAME,"
			+ "ONPREMISEQUERYTYPE,"
			+ "ENCRYPTED_ONPREMISETBNAME,"
			+ "ENCRYPTED_ONPREMISESCHEMA,"
			+ "ENCRYPTED_ONPREMISECUSTOMQUERY,"
			+ "WORKBOOKID,"
			+ "WORKSHEETNAME,"
			+ "MSACCESSDBID,"
			+ "MSACCESSTABLENAME,"
			+ "MSACCESSCUSTOMQUERY,"
			+ "BATCHSIZE,"
			+ "S3CONNECTIONID "
			+ "from ZDBImportProps where OBJID=${OBJID:LONG}";

	/**
	 * Same column list as TEMPLATE_QUERY with OBJID fixed at 1, so this statement is complete SQL
	 * without any argument; both strings must be edited together or their column lists drift
	 * apart.
	 */
	public static final String DUMMY_QUERY = "select "
			+ "OBJID,"
			+ "FILETYPE,"
			+ "FILELOCATION,"
			+ "ENCRYPTED_URL,"
			+ "IMPORTTYPE,"
			+ "MATCHCOLS,"
			+ "FIRSTROWHEADER,"
			+ "DATEFORMAT, "
			+ "IMP_SEPARATOR,"
			+ "TEXTQUALIFIER,"
			+ "SKIPROWS,"
			+ "COMMENTCHAR,"
			+ "ONIMPERROR,"
			+ "PREVFILENAME,"
			+ "FAILURECOUNT, "
			+ "SHEETNO,"
			+ "GSHEETNAME,"
			+ "CANADDNEWCOLUMN,"
			+ "IMPORTHIDDENROWS,"
			+ "IMPORTHIDDENCOLS,"
			+ "THOUSANDSEPSYMBOL,"
			+ "DECIMALSEPSYMBOL,"
			+ "IMPORTFORMULACOLS,"
			+ "RETAIN_COLNAMES,"
			+ "SCHFAILUREWARNMAILCOUNT,"
			+ "AUTHENTICATIONTYPE,"
			+ "FILESUBTYPE,"
			+ "CONNECTIONID,"
			+ "ONPREMISEDBNAME,"
			+ "ONPREMISEQUERYTYPE,"
			+ "ENCRYPTED_ONPREMISETBNAME,"
			+ "ENCRYPTED_ONPREMISESCHEMA,"
			+ "ENCRYPTED_ONPREMISECUSTOMQUERY,"
			+ "WORKBOOKID,"
			+ "WORKSHEETNAME,"
			+ "MSACCESSDBID,"
			+ "MSACCESSTABLENAME,"
			+ "MSACCESSCUSTOMQUERY,"
			+ "BATCHSIZE,"
			+ "S3CONNECTIONID "
			+ "from ZDBImportProps where OBJID=1";

	/**
	 * Placeholder names and their types, matching the name:type pair inside TEMPLATE_QUERY;
	 * OBJID_TYPE is LONG because the template writes ${OBJID:LONG}.
	 */
	public static class ARGS {

		public static final String OBJID_TYPE = "LONG";
		public static final String OBJID = "OBJID";

	}

	/**
	 * Each int gives a column's zero-based position in the select list, and the paired _KEY string
	 * gives its name. The KEY values equal the column names as written in the query because no
	 * column here is qualified by a table alias.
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

	public static final int WORKBOOKID = 33;
public static final String WORKBOOKID_KEY = "WORKBOOKID";

	public static final int WORKSHEETNAME = 34;
public static final String WORKSHEETNAME_KEY = "WORKSHEETNAME";

	public static final int MSACCESSDBID = 35;
public static final String MSACCESSDBID_KEY = "MSACCESSDBID";

	public static final int MSACCESSTABLENAME = 36;
public static final String MSACCESSTABLENAME_KEY = "MSACCESSTABLENAME";

	public static final int MSACCESSCUSTOMQUERY = 37;
public static final String MSACCESSCUSTOMQUERY_KEY = "MSACCESSCUSTOMQUERY";

	/**
	 * BATCHSIZE is at position 38, second to last, matching its place just before S3CONNECTIONID
	 * in the select list.
	 */
	public static final int BATCHSIZE = 38;
public static final String BATCHSIZE_KEY = "BATCHSIZE";

	/**
	 * Last column, at position 39; in the select list it is followed by a space and then from, so
	 * a new column needs a comma added after S3CONNECTIONID.
	 */
	public static final int S3CONNECTIONID = 39;
public static final String S3CONNECTIONID_KEY = "S3CONNECTIONID";


}
