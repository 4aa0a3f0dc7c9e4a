/*
 * Sets the private link permission to 1 on chosen objects of one database and stores the encrypted
 * private link key alongside the new modification time.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAKESEMIPUBLIC {
	public static final String QUERY_NAME = "ZDBMakeSemiPublic";
	/**
	 * The key is wrapped in single quotes as a string literal. The DBID condition keeps ids from
	 * the list that belong to another database from being touched.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set PRIVATELINKPERM=1 , LASTCONFIGMODTIME=${MODTIME:LONG},ENCRYPTED_PRIVATELINKKEY='${ENCRYPTED_PRIVATELINKKEY:STRING}' where DBID=${DBID:LONG} and ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBDBObject set PRIVATELINKPERM=1 , LASTCONFIGMODTIME=1,ENCRYPTED_PRIVATELINKKEY='STRING_ENCRYPTED_PRIVATELINKKEY' where DBID=1 and ID in (1,2,3)";
	public static class ARGS
	{
		public static final String OBJIDS = "OBJIDS"; /*NO I18N*/
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY"; /*NO I18N*/
		public static final String DBID = "DBID"; /*NO I18N*/
		public static final String DBID_TYPE = "LONG"; /*NO I18N*/
		public static final String MODTIME = "MODTIME"; /*NO I18N*/
		public static final String MODTIME_TYPE = "LONG"; /*NO I18N*/
		public static final String ENCRYPTED_PRIVATELINKKEY = "ENCRYPTED_PRIVATELINKKEY"; /*NO I18N*/
		public static final String ENCRYPTED_PRIVATELINKKEY_TYPE = "STRING"; /*NO I18N*/
	}
}
