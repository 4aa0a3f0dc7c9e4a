/*
 * Describes a query that counts share rows joined to the shared databases of one ZSOID, returning
 * a single count.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSHAREDUSERFORORG
{
	public static final String QUERY_NAME = "ZDBGetSharedUserForOrg";

	public static final String DUMMY_QUERY  = "select count(*) from ZDBSharedDatabase a inner join ZBDBShareInfo b on a.ID=b.DBID and a.ZSOID=1;";

	public static final String TEMPLATE_QUERY  = "select count(*) from ZDBSharedDatabase a inner join ZBDBShareInfo b on a.ID=b.DBID and a.ZSOID=${ZSOID:LONG};";

	/**
	 * count(*) names no column inside its parentheses, so the key is just count.
	 */
	public static final int count = 0;
	public static final String count_KEY = "count";

	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
