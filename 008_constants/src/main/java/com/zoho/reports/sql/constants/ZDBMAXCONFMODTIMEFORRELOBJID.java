/*
 * Returns the latest configuration modification time among the listed objects whose TYPE is 0 or
 * 6.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAXCONFMODTIMEFORRELOBJID {
	public static final String QUERY_NAME = "ZDBMaxConfModTimeForRelOBJID";
	/**
	 * Ids of any other type are ignored. If none qualify, MAX still returns one row, holding NULL.
	 */
	public static final String TEMPLATE_QUERY = "select Max(LASTCONFIGMODTIME) from ZDBDBObject where (TYPE=0 or TYPE=6) and ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select Max(LASTCONFIGMODTIME) from ZDBDBObject where (TYPE=0 or TYPE=6) and ID in (1,2,3)";
	public static class ARGS
	{
		public static final String OBJIDS = "OBJIDS"; /*NO I18N*/
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY"; /*NO I18N*/
	}
	public static final int Max_LASTCONFIGMODTIME = 0;
	public static final String Max_LASTCONFIGMODTIME_KEY = "Max_LASTCONFIGMODTIME";
}
