/*
 * Holds an SQL template that sets ENCRYPTED_COPYDBKEY and LASTCONFIGMODTIME together on the
 * ZDBDatabase row whose ID is the DBID argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOPYDBKEY
{
	public static final String QUERY_NAME = "ZDBUpdateCopyDBKey";
	/**
	 * MODTTIME carries no type suffix, so ARGS tags it NOT_DEFINED and DUMMY_QUERY shows it as
	 * UNVALIDATED_MODTTIME.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set LASTCONFIGMODTIME=${MODTTIME},ENCRYPTED_COPYDBKEY='${ENCRYPTED_COPYDBKEY:STRING}' where ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDatabase set LASTCONFIGMODTIME=UNVALIDATED_MODTTIME,ENCRYPTED_COPYDBKEY='STRING_ENCRYPTED_COPYDBKEY' where ID=1";
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String MODTTIME = "MODTTIME";
		public static final String MODTTIME_TYPE = "NOT_DEFINED";
		public static final String ENCRYPTED_COPYDBKEY = "ENCRYPTED_COPYDBKEY";
		public static final String ENCRYPTED_COPYDBKEY_TYPE = "STRING";
	}
}
