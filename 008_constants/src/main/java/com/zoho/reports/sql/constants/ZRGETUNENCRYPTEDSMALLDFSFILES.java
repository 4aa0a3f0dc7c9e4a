/*
 * Holds the named SQL that selects a batch of ZDBDFSFileConfig entries with no ZDBDFSToDB row,
 * filtered on the given ISENCRYPTED value with ISMIGRATED 0 and ERRORINMIGRATION 0. It returns the
 * file ID, owner, block and path.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUNENCRYPTEDSMALLDFSFILES { 
	public static final String QUERY_NAME = "ZRGetUnEncryptedSmallDFSFiles";
	/**
	 * The left join plus db.DFSID is null keeps only files that no ZDBDFSToDB row points to. These
	 * are the complement of the files the DBID-linked batch query reads, and LIMIT caps how many
	 * come back.
	 */
	public static final String TEMPLATE_QUERY = "select f.ID,f.OWNER_ZUID,f.BLOCK_ID,f.FILEPATH from ZDBDFSFileConfig f left join ZDBDFSToDB db on db.DFSID = f.ID where db.DFSID is null and f.ISENCRYPTED = ${VALUE:LONG} and ISMIGRATED = 0  and ERRORINMIGRATION =0 limit ${LIMIT:LONG}";
	public static final String DUMMY_QUERY = "select f.ID,f.OWNER_ZUID,f.BLOCK_ID,f.FILEPATH from ZDBDFSFileConfig f left join ZDBDFSToDB db on db.DFSID = f.ID where db.DFSID is null and f.ISENCRYPTED = 1 and ISMIGRATED = 0  and ERRORINMIGRATION =0 limit 1";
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

}
