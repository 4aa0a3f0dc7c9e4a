/*
 * Holds one SQL update that flags the ZDBDFSFileConfig row chosen by PKID as having failed
 * migration and stores ERRORINFO text, plus its pre-filled form, name and arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEDFSENCRYPTIONERRORDETAILS
{
	public static final String TEMPLATE_QUERY = "update ZDBDFSFileConfig set ERRORINMIGRATION = 1, ERRORINFO = '${ERRORINFO}' where ID= ${PKID:LONG}";
	
	/**
	 * ERRORINFO carries no type, so its literal follows the NOT_DEFINED rule: UNVALIDATED_ plus
	 * the marker name.
	 */
	public static final String DUMMY_QUERY = "update ZDBDFSFileConfig set ERRORINMIGRATION = 1, ERRORINFO = 'UNVALIDATED_ERRORINFO' where ID= 1";
	
	public static final String QUERY_NAME = "ZRUpdateDFSEncryptionErrorDetails";
	public static class ARGS {
		
		public static final String ERRORINFO = "ERRORINFO";
		public static final String ERRORINFO_TYPE = "NOT_DEFINED";
		
		public static final String PKID = "PKID";
		public static final String PKID_TYPE = "LONG";
		
	}
}
