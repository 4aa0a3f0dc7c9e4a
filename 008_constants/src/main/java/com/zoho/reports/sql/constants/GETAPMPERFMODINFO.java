package com.zoho.reports.sql.constants;

//KEEP UNCHANGED:FOR ADDING NEW ENTRIES REFER THE SAMPLE CLASS
/**
 * <p>
 * 
 * <strong>This class performs the following query en.
 *  <br>select CYCLESTARTTIME, STARTINGRESID, CYCLECOMPSTATUS from APMPerfModInfo where CONNMODINFOID = ${CONNMODINFOID:LONG}  </strong> 
 * Note:The Arg should be same as Column Name(used For APIs)
 * </p>
 */
public class GETAPMPERFMODINFO
{
	public static class ARGS
	{
		/**
		 * The where clause filters only on CONNMODINFOID, so the result may hold zero or several
		 * rows. Nothing in the query limits it to one.
		 */
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";

	 }

	public static final String QUERY_NAME = "GetAPMPerfModInfo";
	
 	//For Dummy Support-->NORMAL
	public static final String TEMPLATE_QUERY = "select CYCLESTARTTIME, STARTINGRESID, CYCLECOMPSTATUS from APMPerfModInfo where CONNMODINFOID = ${CONNMODINFOID:LONG}";

	//For Dummy Support-->GENBE
	public static final String DUMMY_QUERY = "select CYCLESTARTTIME, STARTINGRESID, CYCLECOMPSTATUS from APMPerfModInfo where CONNMODINFOID = 1";
	//column_values
		public static final int CYCLESTARTTIME = 0;
		/**
		 * The query uses no table alias, so each key is the bare column name. Indexes 0 to 2
		 * follow the select order.
		 */
		public static final String CYCLESTARTTIME_KEY = "CYCLESTARTTIME";
		public static final int STARTINGRESID = 1;
		public static final String STARTINGRESID_KEY = "STARTINGRESID";
		public static final int CYCLECOMPSTATUS = 2;
		public static final String CYCLECOMPSTATUS_KEY = "CYCLECOMPSTATUS";


}

/* IF MULTIPLE ENTRIES ARE THERE MAKE SURE THE ENTRIES MATCHES WITH THE ARGS INFO AND QUERY TYPE */
/*
ENTRIES_START
QUERY_NAME|TEMPLATE_QUERY|DUMMY_QUERY|ARGS|TYPES
GetAPMPerfModInfo|select CYCLESTARTTIME, STARTINGRESID, CYCLECOMPSTATUS from APMPerfModInfo where CONNMODINFOID = ${CONNMODINFOID:LONG}|select CYCLESTARTTIME, STARTINGRESID, CYCLECOMPSTATUS from APMPerfModInfo where CONNMODINFOID = 1|CONNMODINFOID|LONG
ENTRIES_END
*/
