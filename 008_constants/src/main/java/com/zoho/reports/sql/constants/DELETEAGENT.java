/*
 * Sets AGENT_STATUS to '-1' on the ZDBAgent row with the given ID. The row stays in the table and
 * nothing is returned.
 */
package com.zoho.reports.sql.constants;

public class DELETEAGENT {
	public static final String QUERY_NAME = "DeleteAgent";
	public static final String TEMPLATE_QUERY = "UPDATE ZDBAgent SET AGENT_STATUS = '-1' where ID = '${ID:LONG}';";
	public static final String DUMMY_QUERY = "UPDATE ZDBAgent SET AGENT_STATUS = '-1' where ID = '1';";

	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}

}
