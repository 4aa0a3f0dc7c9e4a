/*
 * Holds the named insert template for a ZDBSharedAgent row, its sample form, and the name and type
 * of each argument.
 */
package com.zoho.reports.sql.constants;

/**
 * Adds the ZDBSharedAgent row of an agent when it is first shared (IS_PUBLIC and AGENT_STATUS are
 * stored as 'true' or 'false').
 */
public class ADDSHAREDAGENT
{
	public static final String QUERY_NAME = "AddSharedAgent";
	/**
	 * Both BOOLEAN placeholders sit inside quotes, so the text of the boolean is what gets stored.
	 * The five columns pair with the five values by position.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBSharedAgent (AGENT_ID, AGENT_DISPLAY_NAME, OWNER_ZUID, IS_PUBLIC, AGENT_STATUS) values (${AGENT_ID:LONG}, '${AGENT_DISPLAY_NAME:STRING}', ${OWNER_ZUID:LONG}, '${IS_PUBLIC:BOOLEAN}', '${AGENT_STATUS:BOOLEAN}')";
	/**
	 * The sample puts 1 for each LONG, STRING_ plus the name for the string, and true for both
	 * flags.
	 */
	public static final String DUMMY_QUERY = "insert into ZDBSharedAgent (AGENT_ID, AGENT_DISPLAY_NAME, OWNER_ZUID, IS_PUBLIC, AGENT_STATUS) values (1, 'STRING_AGENT_DISPLAY_NAME', 1, 'true', 'true')";

	public static class ARGS
	{
		public static final String AGENT_ID = "AGENT_ID";
		public static final String AGENT_ID_TYPE = "LONG";
		public static final String AGENT_DISPLAY_NAME = "AGENT_DISPLAY_NAME";
		public static final String AGENT_DISPLAY_NAME_TYPE = "STRING";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String IS_PUBLIC = "IS_PUBLIC";
		public static final String IS_PUBLIC_TYPE = "BOOLEAN";
		public static final String AGENT_STATUS = "AGENT_STATUS";
		public static final String AGENT_STATUS_TYPE = "BOOLEAN";
	}
}
