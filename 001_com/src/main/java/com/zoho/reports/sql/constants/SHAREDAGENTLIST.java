/*
 * Holds a join template over shared-agent and share-info rows, its sample, its SHARED_TO_ZUID
 * argument, and the positions and alias-prefixed keys of five result columns.
 */
package com.zoho.reports.sql.constants;

/**
 * The agents shared to a user: id, display name, owner, public flag and the sharing state for that
 * user (ZRAgentAPI.getSharedAgent reads them in this order, the flags as Boolean).
 */
public class SHAREDAGENTLIST
{
	public static final String QUERY_NAME = "SharedAgentList";
	/**
	 * The inner join keeps only agents that have both a shared-agent row and a share row for that
	 * user. Rows come sorted by agent id, and a user with no shares gets no rows.
	 */
	public static final String TEMPLATE_QUERY = "select zsa.AGENT_ID, zsa.AGENT_DISPLAY_NAME, zsa.OWNER_ZUID, zsa.IS_PUBLIC_FLAG, zsi.AGENT_STATUS_FLAG from ZDBSharedAgent zsa inner join ZDBAgentShareInfo zsi on zsa.AGENT_ID = zsi.AGENT_ID where zsi.SHARED_TO_ZUID = ${SHARED_TO_ZUID:LONG} order by zsa.AGENT_ID";
	public static final String DUMMY_QUERY = "select zsa.AGENT_ID, zsa.AGENT_DISPLAY_NAME, zsa.OWNER_ZUID, zsa.IS_PUBLIC_FLAG, zsi.AGENT_STATUS_FLAG from ZDBSharedAgent zsa inner join ZDBAgentShareInfo zsi on zsa.AGENT_ID = zsi.AGENT_ID where zsi.SHARED_TO_ZUID = 1 order by zsa.AGENT_ID";

	public static class ARGS
	{
		public static final String SHARED_TO_ZUID = "SHARED_TO_ZUID";
		public static final String SHARED_TO_ZUID_TYPE = "LONG";
	}
	/**
	 * Keys carry the table alias and an underscore, so zsa.AGENT_ID becomes zsa_AGENT_ID.
	 * Positions 0 to 4 follow the select list.
	 */
	public static final int zsa_AGENT_ID = 0;
	public static final String zsa_AGENT_ID_KEY = "zsa_AGENT_ID";
	public static final int zsa_AGENT_DISPLAY_NAME = 1;
	public static final String zsa_AGENT_DISPLAY_NAME_KEY = "zsa_AGENT_DISPLAY_NAME";
	public static final int zsa_OWNER_ZUID = 2;
	public static final String zsa_OWNER_ZUID_KEY = "zsa_OWNER_ZUID";
	public static final int zsa_IS_PUBLIC_FLAG = 3;
	public static final String zsa_IS_PUBLIC_FLAG_KEY = "zsa_IS_PUBLIC_FLAG";
	public static final int zsi_AGENT_STATUS_FLAG = 4;
	public static final String zsi_AGENT_STATUS_FLAG_KEY = "zsi_AGENT_STATUS_FLAG";
}
