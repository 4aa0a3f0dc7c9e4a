/*
 * Holds the name, SQL text and argument metadata for deleting generic notifications matched on
 * recipient, time, sender and type.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLEARGENERICNOTIFICATIONSWITHCRITERIA
{
	
	public static final String QUERY_NAME = "ZRClearGenericNotificationsWithCriteria";
	/**
	 * A row is removed only when all four long values are equal, so two notifications from the
	 * same sender at the same time but with different TYPE values are cleared by separate calls.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalGenericNotifications where TOZUID=${TOZUID:LONG} and TIME = ${TIME:LONG} and FROMZUID = ${FROMZUID:LONG} and TYPE = ${TYPE:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalGenericNotifications where TOZUID=1 and TIME = 1 and FROMZUID = 1 and TYPE = 1";
	

	//Arguments

	public static class ARGS{
		public static final String FROMZUID = "FROMZUID";
		public static final String FROMZUID_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String TOZUID = "TOZUID";
		public static final String TOZUID_TYPE = "LONG";
		/**
		 * TYPE is both a column and an argument name here, which is why its type constant reads
		 * TYPE_TYPE.
		 */
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
		
	}

}
