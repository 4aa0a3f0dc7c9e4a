/*
 * Constants for an update that stores a bound SYNCNOWCOUNT value on the ZRODataDataSource row of
 * one connection id.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRODataUpdateSyncNowCount query.
 */
public class ZRODATAUPDATESYNCNOWCOUNT 
{
	public static final String QUERY_NAME = "ZRODataUpdateSyncNowCount";
	
	public static final String TEMPLATE_QUERY = "update ZRODataDataSource set SYNCNOWCOUNT=${SYNCNOWCOUNT:STRING} where CONNECTIONID "
			+ "= ${CONNECTIONID:LONG};";
			
	/**
	 * Both placeholders of the template are listed with their types: STRING for the count and LONG
	 * for the connection.
	 */
	public static class ARGS 
	{
		public static final String SYNCNOWCOUNT="SYNCNOWCOUNT";
		public static final String SYNCNOWCOUNT_TYPE="STRING";
		public static final String CONNECTIONID="CONNECTIONID";
		public static final String CONNECTIONID_TYPE="LONG";
	}
			
	public static final String DUMMY_QUERY = "update ZRODataDataSource set SYNCNOWCOUNT=STRING_SYNCNOWCOUNT where CONNECTIONID = 1;";
}
