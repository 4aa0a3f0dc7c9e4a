package com.zoho.reports.sql.constants;

/**
 * One page of a user's notifications: SUBQUERY is the union the caller builds from numeric ids only, rows up to TIME, newest first, LAZYLOAD_CRITERIA is empty or 'limit N offset M'.
 */
public class ZRGETALLNOTIFICATIONS
{
	public static final String QUERY_NAME = "ZRGetAllNotifications";
	public static final String TEMPLATE_QUERY = "select FROMZUID,TOZUID,TIME,IS_READ,TYPE,METADATA from (${SUBQUERY:FORMATTED_STRING}) as ALLNOTIFICATIONS where TIME <= ${TIME:LONG} order by TIME desc ${LAZYLOAD_CRITERIA:FORMATTED_STRING_LIMIT}";
	public static final String DUMMY_QUERY = "select FROMZUID,TOZUID,TIME,IS_READ,TYPE,METADATA from (select FROMZUID,TOZUID,TIME,IS_READ,10 as TYPE,CONCAT(TYPE,'#_#_#',METADATA) as METADATA from ZRGlobalGenericNotifications where TOZUID=1) as ALLNOTIFICATIONS where TIME <= 1 order by TIME desc limit 1 offset 0";

	public static final int FROMZUID = 0;
	public static final int TOZUID = 1;
	public static final int TIME = 2;
	public static final int IS_READ = 3;
	public static final int TYPE = 4;
	public static final int METADATA = 5;

	public static class ARGS
	{
		public static final String SUBQUERY = "SUBQUERY";
		public static final String SUBQUERY_TYPE = "FORMATTED_STRING";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String LAZYLOAD_CRITERIA = "LAZYLOAD_CRITERIA";
		public static final String LAZYLOAD_CRITERIA_TYPE = "FORMATTED_STRING_LIMIT";
	}
}
