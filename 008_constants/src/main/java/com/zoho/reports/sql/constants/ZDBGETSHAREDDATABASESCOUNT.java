/*
 * Describes a query that counts ZDBDBShareInfo rows with STATUS true for one ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSHAREDDATABASESCOUNT
{
	public static final String QUERY_NAME = "ZDBGetSharedDatabasesCount";

	public static final String DUMMY_QUERY  = "select count(ID) from ZDBDBShareInfo where ZUID = 1 and STATUS=true";

	public static final String TEMPLATE_QUERY  = "select count(ID) from ZDBDBShareInfo where ZUID = ${ZUID:LONG} and STATUS=true";

	/**
	 * The key comes from count(ID): the parentheses become an underscore, giving count_ID.
	 */
	public static final int count_ID = 0;
	public static final String count_ID_KEY = "count_ID";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";

	}

}
