package com.zoho.reports.sql.constants;

//KEEP UNCHANGED:FOR ADDING NEW ENTRIES REFER THE SAMPLE CLASS
/**
 * <p>
 * 
 * <strong>This class performs the following query en.
 *  <br>select AGENT_KEY from ZDBAgent where id='${ID:LONG}';  </strong> 
 * Note:The Arg should be same as Column Name(used For APIs)
 * </p>
 */
public class GETAUTHTOKENWITHAGENTID
{
	public static class ARGS
	{
		/**
		 * In both queries the placeholder sits inside single quotes and the statement ends with a
		 * semicolon. The dummy keeps the same form with '1'.
		 */
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";

	 }

	/**
	 * The mixed case "agentId" must be copied exactly into the ENTRIES row.
	 */
	public static final String QUERY_NAME = "GetAuthTokenWithagentId";
	
 	//For Dummy Support-->NORMAL
	public static final String TEMPLATE_QUERY = "select AGENT_KEY from ZDBAgent where id='${ID:LONG}';";

	//For Dummy Support-->GENBE
	public static final String DUMMY_QUERY = "select AGENT_KEY from ZDBAgent where id='1';";
	//column_values
		public static final int AGENT_KEY = 0;
		public static final String AGENT_KEY_KEY = "AGENT_KEY";


}

/* IF MULTIPLE ENTRIES ARE THERE MAKE SURE THE ENTRIES MATCHES WITH THE ARGS INFO AND QUERY TYPE */
/*
ENTRIES_START
QUERY_NAME|TEMPLATE_QUERY|DUMMY_QUERY|ARGS|TYPES
GetAuthTokenWithagentId|select AGENT_KEY from ZDBAgent where id='${ID:LONG}';|select AGENT_KEY from ZDBAgent where id='1';|ID|LONG
ENTRIES_END
*/
