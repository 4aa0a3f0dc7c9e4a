/*
 * Fetches the file-config rows linked to one database. ZDBDFSToDBObject maps DFSID to DBID, and
 * the inner join keeps only configs with at least one link to the given DBID. Because no DISTINCT
 * is applied, a config linked through several objects of that database comes back once per link.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSGETDFSCONFIGFORALLOBJSINDB {

	public static final String QUERY_NAME = "ZDBDFSGetDFSConfigForAllObjsInDB";
	public static final String TEMPLATE_QUERY = "select  zf.ID,zf.OWNER_ZUID,zf.BLOCK_ID,zf.FILEPATH,zf.ISENCRYPTED,zf.ISMIGRATED from ZDBDFSFileConfig zf inner join ZDBDFSToDBObject dfsobj on zf.ID=dfsobj.DFSID where dfsobj.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select  zf.ID,zf.OWNER_ZUID,zf.BLOCK_ID,zf.FILEPATH,zf.ISENCRYPTED,zf.ISMIGRATED from ZDBDFSFileConfig zf inner join ZDBDFSToDBObject dfsobj on zf.ID=dfsobj.DFSID where dfsobj.DBID=1";

	/**
	 * These constants are numbered 0 to 5 in SELECT-list order, and each _KEY joins the table
	 * alias to the column name.
	 */
	public static final int zf_ID = 000;
	public static final String zf_ID_KEY = "zf_ID";
	public static final int zf_OWNER_ZUID = 001;
	public static final String zf_OWNER_ZUID_KEY = "zf_OWNER_ZUID";
	public static final int zf_BLOCK_ID = 002;
	public static final String zf_BLOCK_ID_KEY = "zf_BLOCK_ID";
	public static final int zf_FILEPATH = 003;
	public static final String zf_FILEPATH_KEY = "zf_FILEPATH";
	public static final int zf_ISENCRYPTED = 004;
	public static final String zf_ISENCRYPTED_KEY = "zf_ISENCRYPTED";
	public static final int zf_ISMIGRATED = 005;
	public static final String zf_ISMIGRATED_KEY = "zf_ISMIGRATED";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}


}
