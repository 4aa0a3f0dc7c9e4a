/*
 * Holds the named query that lists import settings for the objects of one database, joining
 * ZDBImportProps to its object and database rows and optionally to sync, data-source and OAuth
 * details. The ${DBID:LONG} placeholder pairs with ARGS.DBID and ARGS.DBID_TYPE, and DUMMY_QUERY
 * is the same text with 1 in its place. The twenty-seven int constants give zero-based positions
 * in the select list. Each _KEY string names its column as the table alias, an underscore and the
 * column name, which keeps two same-named columns apart.
 */
package com.zoho.reports.sql.constants;

/**
 * The inner joins drop import rows whose object has no ZDBDBObject row or whose object's database
 * has no ZDBDatabase row, and only objects with STATUS 1 in the given database are returned.
 */
public class ZRGETIMPORTCONNECTORDETAILSOFDATABASE {

	// Query Name
	public static final String QUERY_NAME = "ZRGetImportConnectorDetailsOfDatabase";

	// Template Query
	public static final String TEMPLATE_QUERY = "select imp.FILELOCATION, imp.FILETYPE, imp.OBJID,zdbObj.DISPLAYNAME, imp.ENCRYPTED_URL, imp.IMPORTTYPE, imp.GSHEETNAME, imp.SHEETNO,imp.FILESUBTYPE,imp.AUTHENTICATIONTYPE, imp.CONNECTIONID, imp.ONPREMISEDBNAME, imp.ONPREMISEQUERYTYPE, imp.ENCRYPTED_ONPREMISETBNAME, imp.ENCRYPTED_ONPREMISECUSTOMQUERY,imp.WORKBOOKID,cl.LASTFETCHTIME,cl.SYNCSTATUS,imp.WORKSHEETNAME,imp.ENCRYPTED_ONPREMISESCHEMA,zrcd.CONNECTIONID,imp.MSACCESSDBID,imp.MSACCESSTABLENAME,imp.MSACCESSCUSTOMQUERY,zrod.EXPIRYTIME,imp.FIRSTROWHEADER,zrod.GRANTTYPE  from ZDBImportProps imp inner join ZDBDBObject zdbObj on imp.OBJID=zdbObj.ID inner join ZDBDatabase zdb on zdb.ID=zdbObj.DBID left join ZRCloudDBSyncDetails cl on imp.OBJID = cl.OBJID left join ZRCloudDBDataSource zrcd on (cl.CONNECTIONID = zrcd.CONNECTIONID) left join ZRWebOAuthDetails zrod on (imp.OBJID = zrod.OBJID)   where zdbObj.DBID=${DBID:LONG} and zdbObj.STATUS=1";

	// Dummy Query
	public static final String DUMMY_QUERY = "select imp.FILELOCATION, imp.FILETYPE, imp.OBJID,zdbObj.DISPLAYNAME, imp.ENCRYPTED_URL, imp.IMPORTTYPE, imp.GSHEETNAME, imp.SHEETNO,imp.FILESUBTYPE,imp.AUTHENTICATIONTYPE, imp.CONNECTIONID, imp.ONPREMISEDBNAME, imp.ONPREMISEQUERYTYPE, imp.ENCRYPTED_ONPREMISETBNAME, imp.ENCRYPTED_ONPREMISECUSTOMQUERY,imp.WORKBOOKID,cl.LASTFETCHTIME,cl.SYNCSTATUS,imp.WORKSHEETNAME,imp.ENCRYPTED_ONPREMISESCHEMA,zrcd.CONNECTIONID,imp.MSACCESSDBID,imp.MSACCESSTABLENAME,imp.MSACCESSCUSTOMQUERY,zrod.EXPIRYTIME,imp.FIRSTROWHEADER,zrod.GRANTTYPE  from ZDBImportProps imp inner join ZDBDBObject zdbObj on imp.OBJID=zdbObj.ID inner join ZDBDatabase zdb on zdb.ID=zdbObj.DBID left join ZRCloudDBSyncDetails cl on imp.OBJID = cl.OBJID left join ZRCloudDBDataSource zrcd on (cl.CONNECTIONID = zrcd.CONNECTIONID) left join ZRWebOAuthDetails zrod on (imp.OBJID = zrod.OBJID)   where zdbObj.DBID=1 and zdbObj.STATUS=1";

	// Projections
	public static final int imp_FILELOCATION = 0;
	public static final String imp_FILELOCATION_KEY = "imp_FILELOCATION";
	public static final int imp_FILETYPE = 1;
	public static final String imp_FILETYPE_KEY = "imp_FILETYPE";
	public static final int imp_OBJID = 2;
	public static final String imp_OBJID_KEY = "imp_OBJID";
	public static final int zdbObj_DISPLAYNAME = 3;
	public static final String zdbObj_DISPLAYNAME_KEY = "zdbObj_DISPLAYNAME";
	public static final int imp_ENCRYPTED_URL = 4;
	public static final String imp_ENCRYPTED_URL_KEY = "imp_ENCRYPTED_URL";
	public static final int imp_IMPORTTYPE = 5;
	public static final String imp_IMPORTTYPE_KEY = "imp_IMPORTTYPE";
	public static final int imp_GSHEETNAME = 6;
	public static final String imp_GSHEETNAME_KEY = "imp_GSHEETNAME";
	public static final int imp_SHEETNO = 7;
	public static final String imp_SHEETNO_KEY = "imp_SHEETNO";
	public static final int imp_FILESUBTYPE = 8;
	public static final String imp_FILESUBTYPE_KEY = "imp_FILESUBTYPE";
	public static final int imp_AUTHENTICATIONTYPE = 9;
	public static final String imp_AUTHENTICATIONTYPE_KEY = "imp_AUTHENTICATIONTYPE";
	/**
	 * imp.CONNECTIONID at position 10 and zrcd.CONNECTIONID at position 20 share a column name,
	 * and the imp_ and zrcd_ prefixes give them distinct keys. Position 20 is null whenever there
	 * is no sync row or no ZRCloudDBDataSource row matching it, because that join goes through the
	 * sync row's CONNECTIONID.
	 */
	public static final int imp_CONNECTIONID = 10;
	public static final String imp_CONNECTIONID_KEY = "imp_CONNECTIONID";
	public static final int imp_ONPREMISEDBNAME = 11;
	public static final String imp_ONPREMISEDBNAME_KEY = "imp_ONPREMISEDBNAME";
	public static final int imp_ONPREMISEQUERYTYPE = 12;
	public static final String imp_ONPREMISEQUERYTYPE_KEY = "imp_ONPREMISEQUERYTYPE";
	public static final int imp_ENCRYPTED_ONPREMISETBNAME = 13;
	public static final String imp_ENCRYPTED_ONPREMISETBNAME_KEY = "imp_ENCRYPTED_ONPREMISETBNAME";
	public static final int imp_ENCRYPTED_ONPREMISECUSTOMQUERY = 14;
	public static final String imp_ENCRYPTED_ONPREMISECUSTOMQUERY_KEY = "imp_ENCRYPTED_ONPREMISECUSTOMQUERY";
	public static final int imp_WORKBOOKID = 15;
	public static final String imp_WORKBOOKID_KEY = "imp_WORKBOOKID";
	/**
	 * Positions 16 and 17 come from a left join on ZRCloudDBSyncDetails, so both are null when the
	 * object has no sync row, and an object with several sync rows repeats once per row.
	 */
	public static final int cl_LASTFETCHTIME = 16;
	public static final String cl_LASTFETCHTIME_KEY = "cl_LASTFETCHTIME";
	public static final int cl_SYNCSTATUS = 17;
	public static final String cl_SYNCSTATUS_KEY = "cl_SYNCSTATUS";
	public static final int imp_WORKSHEETNAME = 18;
	public static final String imp_WORKSHEETNAME_KEY = "imp_WORKSHEETNAME";
	public static final int imp_ENCRYPTED_ONPREMISESCHEMA = 19;
	public static final String imp_ENCRYPTED_ONPREMISESCHEMA_KEY = "imp_ENCRYPTED_ONPREMISESCHEMA";
	public static final int zrcd_CONNECTIONID = 20;
	public static final String zrcd_CONNECTIONID_KEY = "zrcd_CONNECTIONID";
	public static final int imp_MSACCESSDBID = 21;
	public static final String imp_MSACCESSDBID_KEY = "imp_MSACCESSDBID";
	public static final int imp_MSACCESSTABLENAME = 22;
	public static final String imp_MSACCESSTABLENAME_KEY = "imp_MSACCESSTABLENAME";
	public static final int imp_MSACCESSCUSTOMQUERY = 23;
	public static final String imp_MSACCESSCUSTOMQUERY_KEY = "imp_MSACCESSCUSTOMQUERY";
	/**
	 * Positions 24 and 26 are read through a left join on ZRWebOAuthDetails by OBJID, so both are
	 * null for an object without such a row, while position 25 between them comes from the import
	 * row itself.
	 */
	public static final int zrod_EXPIRYTIME = 24;
	public static final String zrod_EXPIRYTIME_KEY = "zrod_EXPIRYTIME";
	public static final int imp_FIRSTROWHEADER = 25;
	public static final String imp_FIRSTROWHEADER_KEY = "imp_FIRSTROWHEADER";
	public static final int zrod_GRANTTYPE = 26;
	public static final String zrod_GRANTTYPE_KEY = "zrod_GRANTTYPE";

	// Template Query Arguments
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
