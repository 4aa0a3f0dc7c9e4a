/*
 * Deletes the ZDBAgentShareInfo rows that pair one AGENT_ID with one SHARED_TO_ZUID. Both LONG
 * arguments are written inside single quotes, as the dummy's '1' values show, and the statement
 * text ends with a semicolon.
 */
package com.zoho.reports.sql.constants;

public class REMOVEAGENTSHAREINFO {	

public static class ARGS {
	public static final String AGENT_ID = "AGENT_ID";
	public static final String AGENT_ID_TYPE = "LONG";
	public static final String SHARED_TO_ZUID = "SHARED_TO_ZUID";
	public static final String SHARED_TO_ZUID_TYPE = "LONG";
}

public static final String QUERY_NAME = "RemoveAgentShareInfo";
public static final String TEMPLATE_QUERY = "delete from ZDBAgentShareInfo where AGENT_ID='${AGENT_ID:LONG}' AND SHARED_TO_ZUID='${SHARED_TO_ZUID:LONG}';";
public static final String DUMMY_QUERY = "delete from ZDBAgentShareInfo where AGENT_ID='1' AND SHARED_TO_ZUID='1';";

}
