/*
 * Holds a select template for one ZDBAgent row by id, its sample, the argument's name and type,
 * and the position and key of each of the fourteen result columns.
 */
package com.zoho.reports.sql.constants;

/**
 * One agent by id, its columns in the order ZRAgentAPI.constructAgentObj reads them (the two flags are the
 * TINYINT(1) views of the 'true'/'false' IS_PUBLIC and AUTOUPGRADE columns, read as Boolean).
 */
public class GETAGENTDETAIL
{
	public static final String QUERY_NAME = "GetAgentDetail";
	/**
	 * The select order fixes the position constants below. Moving a column here means renumbering
	 * them and changing any reader that reads by position.
	 */
	public static final String TEMPLATE_QUERY = "select ID, AGENT_KEY, HOST_NAME, DISPLAY_NAME, AGENT_STATUS, OWNER_ZUID, CREATED_TIME, IS_PUBLIC_FLAG, CATEGORY, VERSION, DESCRIPTION, UPDATED_TIME, TIMEZONE, AUTOUPGRADE_FLAG from ZDBAgent where ID = ${ID:LONG}";
	public static final String DUMMY_QUERY = "select ID, AGENT_KEY, HOST_NAME, DISPLAY_NAME, AGENT_STATUS, OWNER_ZUID, CREATED_TIME, IS_PUBLIC_FLAG, CATEGORY, VERSION, DESCRIPTION, UPDATED_TIME, TIMEZONE, AUTOUPGRADE_FLAG from ZDBAgent where ID = 1";

	/**
	 * The only argument is the agent id as a LONG, bound in the where clause.
	 */
	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
	/**
	 * Positions 0 to 13 follow the select list, and each _KEY string is the column name exactly as
	 * written there.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int AGENT_KEY = 1;
	public static final String AGENT_KEY_KEY = "AGENT_KEY";
	public static final int HOST_NAME = 2;
	public static final String HOST_NAME_KEY = "HOST_NAME";
	public static final int DISPLAY_NAME = 3;
	public static final String DISPLAY_NAME_KEY = "DISPLAY_NAME";
	public static final int AGENT_STATUS = 4;
	public static final String AGENT_STATUS_KEY = "AGENT_STATUS";
	/**
	 * OWNER_ZUID at position 5 sits between AGENT_STATUS and CREATED_TIME, as in the select.
	 */
	public static final int OWNER_ZUID = 5;
	public static final String OWNER_ZUID_KEY = "OWNER_ZUID";
	public static final int CREATED_TIME = 6;
	public static final String CREATED_TIME_KEY = "CREATED_TIME";
	public static final int IS_PUBLIC_FLAG = 7;
	public static final String IS_PUBLIC_FLAG_KEY = "IS_PUBLIC_FLAG";
	public static final int CATEGORY = 8;
	public static final String CATEGORY_KEY = "CATEGORY";
	public static final int VERSION = 9;
	public static final String VERSION_KEY = "VERSION";
	public static final int DESCRIPTION = 10;
	public static final String DESCRIPTION_KEY = "DESCRIPTION";
	public static final int UPDATED_TIME = 11;
	public static final String UPDATED_TIME_KEY = "UPDATED_TIME";
	public static final int TIMEZONE = 12;
	public static final String TIMEZONE_KEY = "TIMEZONE";
	/**
	 * Position 13 is the fourteenth and last column of the select.
	 */
	public static final int AUTOUPGRADE_FLAG = 13;
	public static final String AUTOUPGRADE_FLAG_KEY = "AUTOUPGRADE_FLAG";
}
