/*
 * Holds one SQL update that marks the ZDBDFSFileConfig row with the given ID as both encrypted and
 * migrated, plus its pre-filled form with ID 1, its name and its LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEDFSENCRYPTIONSTATUS
{
	public static final String TEMPLATE_QUERY = "update ZDBDFSFileConfig set ISENCRYPTED = 1, ISMIGRATED = 1 where ID= ${ID:LONG}";
	
	public static final String DUMMY_QUERY = "update ZDBDFSFileConfig set ISENCRYPTED = 1, ISMIGRATED = 1 where ID= 1";
	
	public static final String QUERY_NAME = "ZRUpdateDFSEncryptionStatus";
	public static class ARGS {
		
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		
	}
}
