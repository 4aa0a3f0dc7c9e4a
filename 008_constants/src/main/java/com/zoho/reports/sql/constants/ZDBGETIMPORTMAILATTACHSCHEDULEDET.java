/*
 * Names the SQL that picks ZDBImportMailAttachScheduleDet rows with STATUS 0 whose SCH_ENTRY_TIME
 * falls in a window. It returns MESSAGEID, OBJID, SENT_FROM_EMAIL and ATTACHMENTNAME at positions
 * 0 to 3.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIMPORTMAILATTACHSCHEDULEDET
{
	public static final String MESSAGEID_KEY = "MESSAGEID";
	
	public static final int MESSAGEID = 0;
	
	public static final String OBJID_KEY = "OBJID";
	
	public static final int OBJID = 1;
	
	public static final String SENT_FROM_EMAIL_KEY = "SENT_FROM_EMAIL";
	
	public static final int SENT_FROM_EMAIL = 2;
	
	public static final String ATTACHMENTNAME_KEY = "ATTACHMENTNAME";
	
	public static final int ATTACHMENTNAME = 3;
	
	public static final String QUERY_NAME = "ZDBGetImportMailAttachScheduleDet";
	
	/**
	 * BETWEEN includes both ends, so an entry at exactly SCH_START_TIME or SCH_END_TIME is
	 * returned. Rows come oldest entry time first, and a start after the end yields nothing.
	 */
	public static final String TEMPLATE_QUERY = "select MESSAGEID,OBJID,SENT_FROM_EMAIL,ATTACHMENTNAME from ZDBImportMailAttachScheduleDet where STATUS = 0 and SCH_ENTRY_TIME between ${SCH_START_TIME:LONG} and ${SCH_END_TIME:LONG} order by SCH_ENTRY_TIME ASC";
	
	public static final String DUMMY_QUERY = "select MESSAGEID,OBJID,SENT_FROM_EMAIL,ATTACHMENTNAME from ZDBImportMailAttachScheduleDet where STATUS = 0 and SCH_ENTRY_TIME between 1 and 1 order by SCH_ENTRY_TIME ASC";
	
	public static class ARGS
	{
		public static final String SCH_START_TIME = "SCH_START_TIME";
		
		public static final String SCH_START_TIME_TYPE = "LONG";
		
		public static final String SCH_END_TIME = "SCH_END_TIME";
		
		public static final String SCH_END_TIME_TYPE = "LONG";
	}
}
