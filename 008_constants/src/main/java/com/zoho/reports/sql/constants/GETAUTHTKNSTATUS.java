package com.zoho.reports.sql.constants;

//KEEP UNCHANGED:FOR ADDING NEW ENTRIES REFER THE SAMPLE CLASS
/**
 * <p>
 * 
 * <strong>This class performs the following query en.
 *  <br>select AUTHTOKENSTATUS from GADConnectorExtn where CONNDBINFOID = ${CONNDBINFOID:LONG}  </strong> 
 * Note:The Arg should be same as Column Name(used For APIs)
 * </p>
 */
public class GETAUTHTKNSTATUS
{
	public static class ARGS
	{
		/**
		 * The placeholder name and its LONG type must stay the same as in the ENTRIES row and
		 * TEMPLATE_QUERY.
		 */
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";

	 }

	public static final String QUERY_NAME = "GetAuthTknStatus";
	
 	//For Dummy Support-->NORMAL
	public static final String TEMPLATE_QUERY = "select AUTHTOKENSTATUS from GADConnectorExtn where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	//For Dummy Support-->GENBE
	public static final String DUMMY_QUERY = "select AUTHTOKENSTATUS from GADConnectorExtn where CONNDBINFOID = 1";
	//column_values
		public static final int AUTHTOKENSTATUS = 0;
		/**
		 * There is only one column, at index 0. An id with no GADConnectorExtn row gives an empty
		 * result.
		 */
		public static final String AUTHTOKENSTATUS_KEY = "AUTHTOKENSTATUS";


}

/* IF MULTIPLE ENTRIES ARE THERE MAKE SURE THE ENTRIES MATCHES WITH THE ARGS INFO AND QUERY TYPE */
/*
ENTRIES_START
QUERY_NAME|TEMPLATE_QUERY|DUMMY_QUERY|ARGS|TYPES
GetAuthTknStatus|select AUTHTOKENSTATUS from GADConnectorExtn where CONNDBINFOID = ${CONNDBINFOID:LONG}|select AUTHTOKENSTATUS from GADConnectorExtn where CONNDBINFOID = 1|CONNDBINFOID|LONG
ENTRIES_END
*/
