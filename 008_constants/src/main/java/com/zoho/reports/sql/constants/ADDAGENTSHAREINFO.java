/*
 * Defines the parameterised insert that adds one row to ZDBAgentShareInfo, its sample form with
 * literals in place of tokens, and the five parameter names and types in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ADDAGENTSHAREINFO
{
	public static final String QUERY_NAME = "AddAgentShareInfo";
	/**
	 * All five values are quoted, so AGENT_STATUS, typed BOOLEAN, goes in as quoted text, as the
	 * sample's 'true' shows.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBAgentShareInfo (AGENT_ID,SHARED_TO_ZUID,OWNER_ZUID,ID,AGENT_STATUS) VALUES ('${AGENT_ID:LONG}','${SHARED_TO_ZUID:LONG}','${OWNER_ZUID:LONG}','${ID:LONG}','${AGENT_STATUS:BOOLEAN}');";
	public static final String DUMMY_QUERY = "insert into ZDBAgentShareInfo (AGENT_ID,SHARED_TO_ZUID,OWNER_ZUID,ID,AGENT_STATUS) VALUES ('1','1','1','1','true');";
	public static class ARGS
	{
		
		public static final String AGENT_ID = "AGENT_ID";
		public static final String AGENT_ID_TYPE = "LONG";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String SHARED_TO_ZUID = "SHARED_TO_ZUID";
		public static final String SHARED_TO_ZUID_TYPE = "LONG";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		
		public static final String AGENT_STATUS = "AGENT_STATUS";
		public static final String AGENT_STATUS_TYPE = "BOOLEAN";
	}
}
