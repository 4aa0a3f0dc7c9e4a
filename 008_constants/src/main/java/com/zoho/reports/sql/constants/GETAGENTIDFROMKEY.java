/*
 * Holds a named select that looks up the ZDBAgent ID for one AGENT_KEY string, with its argument
 * type and index 0 for the ID result column.
 */
package com.zoho.reports.sql.constants;

public class GETAGENTIDFROMKEY {
		public static final String QUERY_NAME = "GetAgentIDFromKey";
	public static final String TEMPLATE_QUERY = "select ID from ZDBAgent where AGENT_KEY = '${AGENT_KEY:STRING}';";
	public static final String DUMMY_QUERY = "select ID from ZDBAgent where AGENT_KEY = 'STRING_AGENT_KEY';";
	public static class ARGS {
		 public static final String AGENT_KEY = "AGENT_KEY";
		 public static final String AGENT_KEY_TYPE = "STRING";
	}
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
