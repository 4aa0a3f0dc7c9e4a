/*
 * Holds one SQL update that sets SYNCSTATUS on the ZRLocalFileSyncDetails row chosen by OBJID,
 * plus its pre-filled form, name and arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATELOCALFILETABLESYNCSTATUS
{
	public static final String TEMPLATE_QUERY = "update ZRLocalFileSyncDetails set SYNCSTATUS=${SYNCSTATUS:STRING} where OBJID=${OBJID:LONG};";
	
	/**
	 * Matches the template, where the STRING marker stands without quotes, so STRING_SYNCSTATUS
	 * appears bare.
	 */
	public static final String DUMMY_QUERY = "update ZRLocalFileSyncDetails set SYNCSTATUS=STRING_SYNCSTATUS where OBJID=1;";
	
	public static final String QUERY_NAME = "ZRUpdateLocalFileTableSyncStatus";
	public static class ARGS {
		
		public static final String SYNCSTATUS = "SYNCSTATUS";
		public static final String SYNCSTATUS_TYPE = "STRING";
		
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		
	}
}
