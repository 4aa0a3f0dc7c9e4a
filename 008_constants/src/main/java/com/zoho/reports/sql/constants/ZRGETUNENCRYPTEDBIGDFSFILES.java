/*
 * Holds the named SQL that selects a batch of ZDBDFSFileConfig entries linked to a ZDBDFSToDB row,
 * with the given ISENCRYPTED value, ISMIGRATED 0 and ERRORINMIGRATION 0. It returns the file ID,
 * owner, block, path and linked DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUNENCRYPTEDBIGDFSFILES { 
	public static final String QUERY_NAME = "ZRGetUnEncryptedBigDFSFiles";
	/**
	 * The inner join returns one row per linked DBID, so a file tied to two DBIDs appears twice
	 * and uses two of the LIMIT slots. With no ORDER BY, the database decides which rows fill the
	 * batch.
	 */
	public static final String TEMPLATE_QUERY = "select f.ID,f.OWNER_ZUID,f.BLOCK_ID,f.FILEPATH, db.DBID from ZDBDFSFileConfig f join ZDBDFSToDB db on db.DFSID = f.ID where f.ISENCRYPTED = ${VALUE:LONG} and ISMIGRATED = 0 and ERRORINMIGRATION =0 limit ${LIMIT:LONG}";
	public static final String DUMMY_QUERY = "select f.ID,f.OWNER_ZUID,f.BLOCK_ID,f.FILEPATH, db.DBID from ZDBDFSFileConfig f join ZDBDFSToDB db on db.DFSID = f.ID where f.ISENCRYPTED = 1 and ISMIGRATED = 0 and ERRORINMIGRATION =0 limit 1";
	public static class ARGS { 
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "LONG";
		public static final String VALUE = "VALUE";
		public static final String VALUE_TYPE = "LONG";
	} 
	public static final int f_ID = 0;
	public static final String f_ID_KEY = "f_ID";
	public static final int f_OWNER_ZUID = 1;
	public static final String f_OWNER_ZUID_KEY = "f_OWNER_ZUID";
	public static final int f_BLOCK_ID = 2;
	public static final String f_BLOCK_ID_KEY = "f_BLOCK_ID";
	public static final int f_FILEPATH = 3;
	public static final String f_FILEPATH_KEY = "f_FILEPATH";
	public static final int db_DBID = 4;
	public static final String db_DBID_KEY = "db_DBID";

}
