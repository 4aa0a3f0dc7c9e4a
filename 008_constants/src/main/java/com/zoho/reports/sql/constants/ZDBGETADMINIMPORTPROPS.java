/*
 * Holds, as constants, one parameterised read query for a single object id. It returns the
 * object's owner, status and display name, its database's id and name, and the ZDBImportProps
 * settings stored for that object. Per the usage above, a caller looks the query up by QUERY_NAME,
 * binds the OBJID argument named in ARGS, executes it, and reads each column either by its int
 * position constant or by the matching string key. TEMPLATE_QUERY carries the placeholder,
 * DUMMY_QUERY is the same text with the sample value 1 in its place, and the position and key
 * constants follow the select list in order.
 */
package com.zoho.reports.sql.constants;

/**
 * USAGE
 * ZDBConnection con = new ZDBConnection();
 * query = con.getQuery(ZDBGETADMINIMPORTPROPS.QUERY_NAME);
 * query.setLong(ZDBGETADMINIMPORTPROPS.ARGS.OBJID, 1);
 * ResultSet result = con.executeQuery(query);
 * while(result.next()){
 * Long obj_OWNER_ZUID = result.getLong(ZDBGETADMINIMPORTPROPS.obj_OWNER_ZUID);
 * Long obj_OWNER_ZUID = result.getLong(ZDBGETADMINIMPORTPROPS.obj_OWNER_ZUID_KEY);
 * int obj_STATUS = result.getInt(ZDBGETADMINIMPORTPROPS.obj_STATUS);
 * int obj_STATUS = result.getInt(ZDBGETADMINIMPORTPROPS.obj_STATUS_KEY);
 * String obj_DISPLAYNAME = result.getString(ZDBGETADMINIMPORTPROPS.obj_DISPLAYNAME);
 * String obj_DISPLAYNAME = result.getString(ZDBGETADMINIMPORTPROPS.obj_DISPLAYNAME_KEY);
 * long db_ID = result.getLong(ZDBGETADMINIMPORTPROPS.db_ID);
 * long db_ID = result.getLong(ZDBGETADMINIMPORTPROPS.db_ID_KEY);
 * String db_NAME = result.getString(ZDBGETADMINIMPORTPROPS.db_NAME);
 * String db_NAME = result.getString(ZDBGETADMINIMPORTPROPS.db_NAME_KEY);
 * int imp_FILETYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_FILETYPE);
 * int imp_FILETYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_FILETYPE_KEY);
 * int imp_FILESUBTYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_FILESUBTYPE);
 * int imp_FILESUBTYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_FILESUBTYPE_KEY);
 * String imp_FILELOCATION = result.getString(ZDBGETADMINIMPORTPROPS.imp_FILELOCATION);
 * String imp_FILELOCATION = result.getString(ZDBGETADMINIMPORTPROPS.imp_FILELOCATION_KEY);
 * String imp_ENCRYPTED_URL = result.getString(ZDBGETADMINIMPORTPROPS.imp_ENCRYPTED_URL);
 * String imp_ENCRYPTED_URL = result.getString(ZDBGETADMINIMPORTPROPS.imp_ENCRYPTED_URL_KEY);
 * String imp_SHEETNO = result.getString(ZDBGETADMINIMPORTPROPS.imp_SHEETNO);
 * String imp_SHEETNO = result.getString(ZDBGETADMINIMPORTPROPS.imp_SHEETNO_KEY);
 * String imp_GSHEETNAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_GSHEETNAME);
 * String imp_GSHEETNAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_GSHEETNAME_KEY);
 * String imp_WORKBOOKID = result.getString(ZDBGETADMINIMPORTPROPS.imp_WORKBOOKID);
 * String imp_WORKBOOKID = result.getString(ZDBGETADMINIMPORTPROPS.imp_WORKBOOKID_KEY);
 * int imp_AUTHENTICATIONTYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_AUTHENTICATIONTYPE);
 * int imp_AUTHENTICATIONTYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_AUTHENTICATIONTYPE_KEY);
 * int imp_IMPORTTYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_IMPORTTYPE);
 * int imp_IMPORTTYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_IMPORTTYPE_KEY);
 * String imp_MATCHCOLS = result.getString(ZDBGETADMINIMPORTPROPS.imp_MATCHCOLS);
 * String imp_MATCHCOLS = result.getString(ZDBGETADMINIMPORTPROPS.imp_MATCHCOLS_KEY);
 * int imp_FIRSTROWHEADER = result.getInt(ZDBGETADMINIMPORTPROPS.imp_FIRSTROWHEADER);
 * int imp_FIRSTROWHEADER = result.getInt(ZDBGETADMINIMPORTPROPS.imp_FIRSTROWHEADER_KEY);
 * int imp_ONIMPERROR = result.getInt(ZDBGETADMINIMPORTPROPS.imp_ONIMPERROR);
 * int imp_ONIMPERROR = result.getInt(ZDBGETADMINIMPORTPROPS.imp_ONIMPERROR_KEY);
 * String imp_PREVFILENAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_PREVFILENAME);
 * String imp_PREVFILENAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_PREVFILENAME_KEY);
 * int imp_FAILURECOUNT = result.getInt(ZDBGETADMINIMPORTPROPS.imp_FAILURECOUNT);
 * int imp_FAILURECOUNT = result.getInt(ZDBGETADMINIMPORTPROPS.imp_FAILURECOUNT_KEY);
 * boolean imp_CANADDNEWCOLUMN = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_CANADDNEWCOLUMN);
 * boolean imp_CANADDNEWCOLUMN = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_CANADDNEWCOLUMN_KEY);
 * boolean imp_IMPORTHIDDENROWS = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_IMPORTHIDDENROWS);
 * boolean imp_IMPORTHIDDENROWS = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_IMPORTHIDDENROWS_KEY);
 * boolean imp_IMPORTHIDDENCOLS = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_IMPORTHIDDENCOLS);
 * boolean imp_IMPORTHIDDENCOLS = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_IMPORTHIDDENCOLS_KEY);
 * String imp_DATEFORMAT = result.getString(ZDBGETADMINIMPORTPROPS.imp_DATEFORMAT);
 * String imp_DATEFORMAT = result.getString(ZDBGETADMINIMPORTPROPS.imp_DATEFORMAT_KEY);
 * String imp_IMP_SEPARATOR = result.getString(ZDBGETADMINIMPORTPROPS.imp_IMP_SEPARATOR);
 * String imp_IMP_SEPARATOR = result.getString(ZDBGETADMINIMPORTPROPS.imp_IMP_SEPARATOR_KEY);
 * String imp_TEXTQUALIFIER = result.getString(ZDBGETADMINIMPORTPROPS.imp_TEXTQUALIFIER);
 * String imp_TEXTQUALIFIER = result.getString(ZDBGETADMINIMPORTPROPS.imp_TEXTQUALIFIER_KEY);
 * String imp_SKIPROWS = result.getString(ZDBGETADMINIMPORTPROPS.imp_SKIPROWS);
 * String imp_SKIPROWS = result.getString(ZDBGETADMINIMPORTPROPS.imp_SKIPROWS_KEY);
 * String imp_COMMENTCHAR = result.getString(ZDBGETADMINIMPORTPROPS.imp_COMMENTCHAR);
 * String imp_COMMENTCHAR = result.getString(ZDBGETADMINIMPORTPROPS.imp_COMMENTCHAR_KEY);
 * String imp_THOUSANDSEPSYMBOL = result.getString(ZDBGETADMINIMPORTPROPS.imp_THOUSANDSEPSYMBOL);
 * String imp_THOUSANDSEPSYMBOL = result.getString(ZDBGETADMINIMPORTPROPS.imp_THOUSANDSEPSYMBOL_KEY);
 * String imp_DECIMALSEPSYMBOL = result.getString(ZDBGETADMINIMPORTPROPS.imp_DECIMALSEPSYMBOL);
 * String imp_DECIMALSEPSYMBOL = result.getString(ZDBGETADMINIMPORTPROPS.imp_DECIMALSEPSYMBOL_KEY);
 * boolean imp_IMPORTFORMULACOLS = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_IMPORTFORMULACOLS);
 * boolean imp_IMPORTFORMULACOLS = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_IMPORTFORMULACOLS_KEY);
 * boolean imp_RETAIN_COLNAMES = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_RETAIN_COLNAMES);
 * boolean imp_RETAIN_COLNAMES = result.getBoolean(ZDBGETADMINIMPORTPROPS.imp_RETAIN_COLNAMES_KEY);
 * int imp_SCHFAILUREWARNMAILCOUNT = result.getInt(ZDBGETADMINIMPORTPROPS.imp_SCHFAILUREWARNMAILCOUNT);
 * int imp_SCHFAILUREWARNMAILCOUNT = result.getInt(ZDBGETADMINIMPORTPROPS.imp_SCHFAILUREWARNMAILCOUNT_KEY);
 * long imp_CONNECTIONID = result.getLong(ZDBGETADMINIMPORTPROPS.imp_CONNECTIONID);
 * long imp_CONNECTIONID = result.getLong(ZDBGETADMINIMPORTPROPS.imp_CONNECTIONID_KEY);
 * String imp_ONPREMISEDBNAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_ONPREMISEDBNAME);
 * String imp_ONPREMISEDBNAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_ONPREMISEDBNAME_KEY);
 * int imp_ONPREMISEQUERYTYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_ONPREMISEQUERYTYPE);
 * int imp_ONPREMISEQUERYTYPE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_ONPREMISEQUERYTYPE_KEY);
 * String imp_ENCRYPTED_ONPREMISETBNAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_ENCRYPTED_ONPREMISETBNAME);
 * String imp_ENCRYPTED_ONPREMISETBNAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_ENCRYPTED_ONPREMISETBNAME_KEY);
 * String imp_ENCRYPTED_ONPREMISESCHEMA = result.getString(ZDBGETADMINIMPORTPROPS.imp_ENCRYPTED_ONPREMISESCHEMA);
 * String imp_ENCRYPTED_ONPREMISESCHEMA = result.getString(ZDBGETADMINIMPORTPROPS.imp_ENCRYPTED_ONPREMISESCHEMA_KEY);
 * String imp_ENCRYPTED_ONPREMISECUSTOMQUERY = result.getString(ZDBGETADMINIMPORTPROPS.imp_ENCRYPTED_ONPREMISECUSTOMQUERY);
 * String imp_ENCRYPTED_ONPREMISECUSTOMQUERY = result.getString(ZDBGETADMINIMPORTPROPS.imp_ENCRYPTED_ONPREMISECUSTOMQUERY_KEY);
 * String imp_WORKSHEETNAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_WORKSHEETNAME);
 * String imp_WORKSHEETNAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_WORKSHEETNAME_KEY);
 * Long imp_MSACCESSDBID = result.getLong(ZDBGETADMINIMPORTPROPS.imp_MSACCESSDBID);
 * Long imp_MSACCESSDBID = result.getLong(ZDBGETADMINIMPORTPROPS.imp_MSACCESSDBID_KEY);
 * String imp_MSACCESSTABLENAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_MSACCESSTABLENAME);
 * String imp_MSACCESSTABLENAME = result.getString(ZDBGETADMINIMPORTPROPS.imp_MSACCESSTABLENAME_KEY);
 * int imp_BATCHSIZE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_BATCHSIZE);
 * int imp_BATCHSIZE = result.getInt(ZDBGETADMINIMPORTPROPS.imp_BATCHSIZE_KEY);
 * String imp_MSACCESSCUSTOMQUERY = result.getString(ZDBGETADMINIMPORTPROPS.imp_MSACCESSCUSTOMQUERY);
 * String imp_MSACCESSCUSTOMQUERY = result.getString(ZDBGETADMINIMPORTPROPS.imp_MSACCESSCUSTOMQUERY_KEY);
 * }
 */
public class ZDBGETADMINIMPORTPROPS{

	/**
	 * Exact string the usage passes to getQuery to obtain this statement. It differs from the
	 * class name in letter case, so code must not build one from the other.
	 */
	public static final String QUERY_NAME = "ZDBGetAdminImportProps";
	/**
	 * Starts from ZDBDatabase, left-joins the object on obj.DBID, then left-joins the import
	 * properties on imp.OBJID. Because the where clause tests obj.ID, a database row with no
	 * matching object never reaches the result. An object with no ZDBImportProps row still comes
	 * back, with every imp column null. The one placeholder ${OBJID:LONG} names the argument OBJID
	 * with type LONG, as ARGS does. The 43 selected columns, in this order, fix every position
	 * constant below.
	 */
	public static final String TEMPLATE_QUERY = "Select obj.OWNER_ZUID, obj.STATUS,obj.DISPLAYNAME,db.ID, db.NAME, imp.FILETYPE,imp.FILESUBTYPE,imp.FILELOCATION,imp.ENCRYPTED_URL,imp.SHEETNO,imp.GSHEETNAME,imp.WORKBOOKID,imp.AUTHENTICATIONTYPE,imp.IMPORTTYPE, imp.MATCHCOLS, imp.FIRSTROWHEADER,imp.ONIMPERROR,imp.PREVFILENAME,imp.FAILURECOUNT,imp.CANADDNEWCOLUMN,imp.IMPORTHIDDENROWS,imp.IMPORTHIDDENCOLS,imp.DATEFORMAT, imp.IMP_SEPARATOR,imp.TEXTQUALIFIER,imp.SKIPROWS,imp.COMMENTCHAR,imp.THOUSANDSEPSYMBOL,imp.DECIMALSEPSYMBOL,imp.IMPORTFORMULACOLS,imp.RETAIN_COLNAMES,imp.SCHFAILUREWARNMAILCOUNT,imp.CONNECTIONID,imp.ONPREMISEDBNAME,imp.ONPREMISEQUERYTYPE,imp.ENCRYPTED_ONPREMISETBNAME,imp.ENCRYPTED_ONPREMISESCHEMA,imp.ENCRYPTED_ONPREMISECUSTOMQUERY,imp.WORKSHEETNAME,imp.MSACCESSDBID,imp.MSACCESSTABLENAME,imp.BATCHSIZE,imp.MSACCESSCUSTOMQUERY from ZDBDatabase db left join ZDBDBObject obj on db.ID = obj.DBID left join ZDBImportProps imp on obj.ID = imp.OBJID where obj.ID=${OBJID:LONG}";
	/**
	 * Same statement as TEMPLATE_QUERY with ${OBJID:LONG} replaced by the literal 1, so it runs
	 * without binding. Any change to the select list, joins or filter has to be made in both
	 * strings to keep them identical apart from that value.
	 */
	public static final String DUMMY_QUERY = "Select obj.OWNER_ZUID, obj.STATUS,obj.DISPLAYNAME,db.ID, db.NAME, imp.FILETYPE,imp.FILESUBTYPE,imp.FILELOCATION,imp.ENCRYPTED_URL,imp.SHEETNO,imp.GSHEETNAME,imp.WORKBOOKID,imp.AUTHENTICATIONTYPE,imp.IMPORTTYPE, imp.MATCHCOLS, imp.FIRSTROWHEADER,imp.ONIMPERROR,imp.PREVFILENAME,imp.FAILURECOUNT,imp.CANADDNEWCOLUMN,imp.IMPORTHIDDENROWS,imp.IMPORTHIDDENCOLS,imp.DATEFORMAT, imp.IMP_SEPARATOR,imp.TEXTQUALIFIER,imp.SKIPROWS,imp.COMMENTCHAR,imp.THOUSANDSEPSYMBOL,imp.DECIMALSEPSYMBOL,imp.IMPORTFORMULACOLS,imp.RETAIN_COLNAMES,imp.SCHFAILUREWARNMAILCOUNT,imp.CONNECTIONID,imp.ONPREMISEDBNAME,imp.ONPREMISEQUERYTYPE,imp.ENCRYPTED_ONPREMISETBNAME,imp.ENCRYPTED_ONPREMISESCHEMA,imp.ENCRYPTED_ONPREMISECUSTOMQUERY,imp.WORKSHEETNAME,imp.MSACCESSDBID,imp.MSACCESSTABLENAME,imp.BATCHSIZE,imp.MSACCESSCUSTOMQUERY from ZDBDatabase db left join ZDBDBObject obj on db.ID = obj.DBID left join ZDBImportProps imp on obj.ID = imp.OBJID where obj.ID=1";

	/**
	 * Names and declared types of the template placeholders. Each NAME and NAME_TYPE pair repeats
	 * the two halves of one ${NAME:TYPE} token.
	 */
	public static class ARGS {
		/**
		 * The bound value is compared with obj.ID, the only filter in the query.
		 */
		public static final String OBJID = "OBJID";
		/**
		 * Must agree with the LONG after the colon in the template token, which is why the usage
		 * binds it with setLong.
		 */
		public static final String OBJID_TYPE = "LONG";
	}
	
	/**
	 * Positions count from zero in select-list order, and obj.OWNER_ZUID is selected first, hence
	 * 0. Each key is the table alias, an underscore and the column name, so obj.OWNER_ZUID gives
	 * obj_OWNER_ZUID. Adding or removing a selected column shifts every later position, so every
	 * constant after it must be renumbered to match.
	 */
	public static final int obj_OWNER_ZUID = 0;
	public static final String obj_OWNER_ZUID_KEY = "obj_OWNER_ZUID";
	public static final int obj_STATUS = 1;
	public static final String obj_STATUS_KEY = "obj_STATUS";
	public static final int obj_DISPLAYNAME = 2;
	public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
	/**
	 * Comes from ZDBDatabase through the db alias. Because of the join on db.ID = obj.DBID, it
	 * holds the same value as the object's DBID, which the query does not select itself.
	 */
	public static final int db_ID = 3;
	public static final String db_ID_KEY = "db_ID";
	public static final int db_NAME = 4;
	public static final String db_NAME_KEY = "db_NAME";
	/**
	 * The imp columns start at 5, after three obj columns and two db columns. All 38 of them,
	 * positions 5 to 42, come from the left-joined ZDBImportProps and are null when the object has
	 * no row there.
	 */
	public static final int imp_FILETYPE = 5;
	public static final String imp_FILETYPE_KEY = "imp_FILETYPE";
	public static final int imp_FILESUBTYPE = 6;
	public static final String imp_FILESUBTYPE_KEY = "imp_FILESUBTYPE";
	public static final int imp_FILELOCATION = 7;
	public static final String imp_FILELOCATION_KEY = "imp_FILELOCATION";
	public static final int imp_ENCRYPTED_URL = 8;
	public static final String imp_ENCRYPTED_URL_KEY = "imp_ENCRYPTED_URL";
	public static final int imp_SHEETNO = 9;
	public static final String imp_SHEETNO_KEY = "imp_SHEETNO";
	public static final int imp_GSHEETNAME = 10;
	public static final String imp_GSHEETNAME_KEY = "imp_GSHEETNAME";
	/**
	 * GSHEETNAME at 10 and WORKBOOKID at 11 sit beside SHEETNO at 9, while WORKSHEETNAME is far
	 * later at 38. Positions follow the template's select order, not any grouping by name.
	 */
	public static final int imp_WORKBOOKID = 11;
	public static final String imp_WORKBOOKID_KEY = "imp_WORKBOOKID";
	public static final int imp_AUTHENTICATIONTYPE = 12;
	public static final String imp_AUTHENTICATIONTYPE_KEY = "imp_AUTHENTICATIONTYPE";
	public static final int imp_IMPORTTYPE = 13;
	public static final String imp_IMPORTTYPE_KEY = "imp_IMPORTTYPE";
	public static final int imp_MATCHCOLS = 14;
	public static final String imp_MATCHCOLS_KEY = "imp_MATCHCOLS";
	public static final int imp_FIRSTROWHEADER = 15;
	public static final String imp_FIRSTROWHEADER_KEY = "imp_FIRSTROWHEADER";
	public static final int imp_ONIMPERROR = 16;
	public static final String imp_ONIMPERROR_KEY = "imp_ONIMPERROR";
	public static final int imp_PREVFILENAME = 17;
	public static final String imp_PREVFILENAME_KEY = "imp_PREVFILENAME";
	public static final int imp_FAILURECOUNT = 18;
	public static final String imp_FAILURECOUNT_KEY = "imp_FAILURECOUNT";
	/**
	 * Positions 19, 20 and 21, together with 29 and 30, are the five columns the usage reads with
	 * getBoolean. Every other column here is read as a number or a string.
	 */
	public static final int imp_CANADDNEWCOLUMN = 19;
	public static final String imp_CANADDNEWCOLUMN_KEY = "imp_CANADDNEWCOLUMN";
	public static final int imp_IMPORTHIDDENROWS = 20;
	public static final String imp_IMPORTHIDDENROWS_KEY = "imp_IMPORTHIDDENROWS";
	public static final int imp_IMPORTHIDDENCOLS = 21;
	public static final String imp_IMPORTHIDDENCOLS_KEY = "imp_IMPORTHIDDENCOLS";
	public static final int imp_DATEFORMAT = 22;
	public static final String imp_DATEFORMAT_KEY = "imp_DATEFORMAT";
	/**
	 * The column's own name already begins with IMP_, so the key becomes imp_IMP_SEPARATOR, with
	 * the alias and that prefix both present.
	 */
	public static final int imp_IMP_SEPARATOR = 23;
	public static final String imp_IMP_SEPARATOR_KEY = "imp_IMP_SEPARATOR";
	public static final int imp_TEXTQUALIFIER = 24;
	public static final String imp_TEXTQUALIFIER_KEY = "imp_TEXTQUALIFIER";
	public static final int imp_SKIPROWS = 25;
	public static final String imp_SKIPROWS_KEY = "imp_SKIPROWS";
	public static final int imp_COMMENTCHAR = 26;
	public static final String imp_COMMENTCHAR_KEY = "imp_COMMENTCHAR";
	public static final int imp_THOUSANDSEPSYMBOL = 27;
	public static final String imp_THOUSANDSEPSYMBOL_KEY = "imp_THOUSANDSEPSYMBOL";
	public static final int imp_DECIMALSEPSYMBOL = 28;
	public static final String imp_DECIMALSEPSYMBOL_KEY = "imp_DECIMALSEPSYMBOL";
	public static final int imp_IMPORTFORMULACOLS = 29;
	public static final String imp_IMPORTFORMULACOLS_KEY = "imp_IMPORTFORMULACOLS";
	public static final int imp_RETAIN_COLNAMES = 30;
	public static final String imp_RETAIN_COLNAMES_KEY = "imp_RETAIN_COLNAMES";
	public static final int imp_SCHFAILUREWARNMAILCOUNT = 31;
	public static final String imp_SCHFAILUREWARNMAILCOUNT_KEY = "imp_SCHFAILUREWARNMAILCOUNT";
	public static final int imp_CONNECTIONID = 32;
	public static final String imp_CONNECTIONID_KEY = "imp_CONNECTIONID";
	public static final int imp_ONPREMISEDBNAME = 33;
	public static final String imp_ONPREMISEDBNAME_KEY = "imp_ONPREMISEDBNAME";
	public static final int imp_ONPREMISEQUERYTYPE = 34;
	public static final String imp_ONPREMISEQUERYTYPE_KEY = "imp_ONPREMISEQUERYTYPE";
	/**
	 * Positions 35 to 37, like imp_ENCRYPTED_URL at 8, keep the ENCRYPTED_ word in their keys.
	 * These constants only say where a stored value sits and do nothing to its content.
	 */
	public static final int imp_ENCRYPTED_ONPREMISETBNAME = 35;
	public static final String imp_ENCRYPTED_ONPREMISETBNAME_KEY = "imp_ENCRYPTED_ONPREMISETBNAME";
	public static final int imp_ENCRYPTED_ONPREMISESCHEMA = 36;
	public static final String imp_ENCRYPTED_ONPREMISESCHEMA_KEY = "imp_ENCRYPTED_ONPREMISESCHEMA";
	public static final int imp_ENCRYPTED_ONPREMISECUSTOMQUERY = 37;
	public static final String imp_ENCRYPTED_ONPREMISECUSTOMQUERY_KEY = "imp_ENCRYPTED_ONPREMISECUSTOMQUERY";
	public static final int imp_WORKSHEETNAME = 38;
	public static final String imp_WORKSHEETNAME_KEY = "imp_WORKSHEETNAME";
	/**
	 * The usage reads this id as a boxed Long, as it does obj_OWNER_ZUID at 0. Other ids, such as
	 * db_ID at 3 and imp_CONNECTIONID at 32, are read as primitive long.
	 */
	public static final int imp_MSACCESSDBID = 39;
	public static final String imp_MSACCESSDBID_KEY = "imp_MSACCESSDBID";
	public static final int imp_MSACCESSTABLENAME = 40;
	public static final String imp_MSACCESSTABLENAME_KEY = "imp_MSACCESSTABLENAME";
	public static final int imp_BATCHSIZE = 41;
	public static final String imp_BATCHSIZE_KEY = "imp_BATCHSIZE";
	/**
	 * Last position, so the select list has 43 columns. A column appended to both query strings
	 * would take 43 and need a new int and key pair here.
	 */
	public static final int imp_MSACCESSCUSTOMQUERY = 42;
	public static final String imp_MSACCESSCUSTOMQUERY_KEY = "imp_MSACCESSCUSTOMQUERY";
}
