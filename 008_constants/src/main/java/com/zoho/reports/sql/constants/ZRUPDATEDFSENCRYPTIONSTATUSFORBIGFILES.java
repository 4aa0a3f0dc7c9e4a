/*
 * Holds the large-file variant of the encryption status update. Besides setting ISENCRYPTED and
 * ISMIGRATED, it stores a new BLOCK_ID and FILEPATH for the ZDBDFSFileConfig row with the given
 * ID.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEDFSENCRYPTIONSTATUSFORBIGFILES
{
	/**
	 * The BLOCKID marker fills the BLOCK_ID column. BLOCKID and FILEPATH carry no type, so ARGS
	 * lists them as NOT_DEFINED and the pre-filled query uses UNVALIDATED_ literals for them.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDFSFileConfig set ISENCRYPTED = 1, ISMIGRATED = 1, BLOCK_ID = '${BLOCKID}', FILEPATH='${FILEPATH}' where ID= ${ID:LONG}";
	
	public static final String DUMMY_QUERY = "update ZDBDFSFileConfig set ISENCRYPTED = 1, ISMIGRATED = 1, BLOCK_ID = 'UNVALIDATED_BLOCKID', FILEPATH='UNVALIDATED_FILEPATH' where ID= 1";
	
	public static final String QUERY_NAME = "ZRUpdateDFSEncryptionStatusForBigFiles";
	public static class ARGS {
		
		public static final String FILEPATH = "FILEPATH";
		public static final String FILEPATH_TYPE = "NOT_DEFINED";
		
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		
		public static final String BLOCKID = "BLOCKID";
		public static final String BLOCKID_TYPE = "NOT_DEFINED";
		
	}
}
