/*
 * Holds a named select that lists DISPLAY_NAME of the ZDBAgent rows for one owner, skipping rows
 * whose AGENT_STATUS is '-1'.
 */
package com.zoho.reports.sql.constants;

public class INSTALLEDAGENTDISPLAYNAMELIST {
	public static final String QUERY_NAME = "InstalledAgentDisplayNameList";
	public static final String TEMPLATE_QUERY = "select DISPLAY_NAME from ZDBAgent where AGENT_STATUS != '-1' AND OWNER_ZUID = '${OWNER_ZUID:LONG}';";
	public static final String DUMMY_QUERY = "select DISPLAY_NAME from ZDBAgent where AGENT_STATUS != '-1' AND OWNER_ZUID = '1';";
	
	
	public static class ARGS {
			public static final String OWNER_ZUID = "OWNER_ZUID";
			public static final String OWNER_ZUID_TYPE = "LONG";
	
	}
	
	
	/**
	 * Index 0 and the key DISPLAY_NAME both address the single selected column of each row.
	 */
	public static final int DISPLAY_NAME  = 0;
	public static final String DISPLAY_NAME_KEY  = "DISPLAY_NAME";
}
