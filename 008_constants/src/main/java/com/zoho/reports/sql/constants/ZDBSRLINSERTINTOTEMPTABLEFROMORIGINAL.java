/*
 * Holds a statement that copies one TABLE_ID's UNIQUEVALS, COLID and TABLE_ID values from
 * ORIGTABNAME into TEMPTABNAME and adds a fourth value, the copy time in milliseconds.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLINSERTINTOTEMPTABLEFROMORIGINAL
{
	public static final String QUERY_NAME="ZDBSRLInsertIntoTempTableFromOriginal";
	/**
	 * unix_timestamp gives whole seconds, so 1234 becomes 1234000, and every row copied in one run
	 * gets the same value.
	 */
	public static final String TEMPLATE_QUERY="insert into ${TEMPTABNAME:STRING} select UNIQUEVALS, COLID, TABLE_ID, unix_timestamp(now()) * 1000 from ${ORIGTABNAME:STRING} where TABLE_ID = ${TABLEID:LONG}";
	public static final String DUMMY_QUERY="insert into STRING_TEMPTABNAME select UNIQUEVALS, COLID, TABLE_ID, unix_timestamp(now()) * 1000 from STRING_ORIGTABNAME where TABLE_ID = 1";

	public static class ARGS
	{
		public static final String ORIGTABNAME = "ORIGTABNAME";
		public static final String ORIGTABNAME_TYPE = "STRING";
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
		public static final String TEMPTABNAME = "TEMPTABNAME";
		public static final String TEMPTABNAME_TYPE = "STRING";
	}
}
