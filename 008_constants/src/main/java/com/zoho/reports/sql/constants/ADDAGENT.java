/*
 * Holds one parameterised SQL insert for the ZDBAgent table, a sample copy of that statement with
 * no placeholders, and the names and types of its parameters. Each ${NAME:TYPE} token in
 * TEMPLATE_QUERY pairs with a NAME and NAME_TYPE constant in ARGS. DUMMY_QUERY swaps every token
 * for a sample literal: 1 for LONG, true for BOOLEAN and STRING_<NAME> for STRING.
 */
package com.zoho.reports.sql.constants;

public class ADDAGENT
{
	public static final String QUERY_NAME = "AddAgent";
	/**
	 * Every value sits inside single quotes, including the LONG and BOOLEAN ones. AGENT_STATUS is
	 * fixed at '1' rather than filled from a parameter, so a new row always starts with that
	 * status and ARGS has no entry for it; the fourteen columns therefore take thirteen
	 * placeholders.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBAgent ( ID,AGENT_KEY , HOST_NAME , DISPLAY_NAME , AGENT_STATUS , OWNER_ZUID , CREATED_TIME , IS_PUBLIC , CATEGORY , VERSION ,DESCRIPTION , UPDATED_TIME, TIMEZONE, AUTOUPGRADE) VALUES ( '${ID:LONG}','${AGENT_KEY:STRING}' , '${HOST_NAME:STRING}', '${DISPLAY_NAME:STRING}' , '1' , '${OWNER_ZUID:LONG}' , '${CREATED_TIME:LONG}' , '${IS_PUBLIC:BOOLEAN}' , '${CATEGORY:LONG}' ,'${VERSION:STRING}','${DESCRIPTION:STRING}' , '${UPDATED_TIME:LONG}', '${TIMEZONE:STRING}', '${AUTOUPGRADE:BOOLEAN}');";
	public static final String DUMMY_QUERY = "insert into ZDBAgent ( ID,AGENT_KEY , HOST_NAME , DISPLAY_NAME , AGENT_STATUS , OWNER_ZUID , CREATED_TIME , IS_PUBLIC , CATEGORY , VERSION ,DESCRIPTION , UPDATED_TIME, TIMEZONE, AUTOUPGRADE) VALUES ( '1','STRING_AGENT_KEY' , 'STRING_HOST_NAME', 'STRING_DISPLAY_NAME' , '1' , '1' , '1' , 'true' , '1' ,'STRING_VERSION','STRING_DESCRIPTION' , '1', 'STRING_TIMEZONE', 'true');";
	/**
	 * Thirteen name/type pairs, one per placeholder. Each name must match the token spelling
	 * exactly, and each type must match the suffix after the colon.
	 */
	public static class ARGS
	{
		
		public static final String AGENT_KEY = "AGENT_KEY";
		public static final String AGENT_KEY_TYPE = "STRING";
		public static final String CREATED_TIME = "CREATED_TIME";
		public static final String CREATED_TIME_TYPE = "LONG";
		public static final String UPDATED_TIME = "UPDATED_TIME";
		public static final String UPDATED_TIME_TYPE = "LONG";
		
		public static final String AUTOUPGRADE = "AUTOUPGRADE";
		public static final String AUTOUPGRADE_TYPE = "BOOLEAN";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String DISPLAY_NAME = "DISPLAY_NAME";
		public static final String DISPLAY_NAME_TYPE = "STRING";
		public static final String HOST_NAME = "HOST_NAME";
		public static final String HOST_NAME_TYPE = "STRING";
		public static final String DESCRIPTION = "DESCRIPTION";
		public static final String DESCRIPTION_TYPE = "STRING";
		public static final String CATEGORY = "CATEGORY";
		public static final String CATEGORY_TYPE = "LONG";
		public static final String VERSION = "VERSION";
		public static final String VERSION_TYPE = "STRING";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		
		public static final String IS_PUBLIC = "IS_PUBLIC";
		public static final String IS_PUBLIC_TYPE = "BOOLEAN";
		public static final String TIMEZONE = "TIMEZONE";
		public static final String TIMEZONE_TYPE = "STRING";
	}
}
