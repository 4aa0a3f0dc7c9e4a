/*
 * Describes a query that lists mail schedule instance ids for every database whose OWNER_ZUID
 * equals the given value.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHINSTIDBYACNTOWNER
{
	public static final String QUERY_NAME = "ZDBGetSchInstIdByAcntOwner";

	public static final String DUMMY_QUERY  = "select a.INSTANCE_ID from ZDBMailSchedule a inner join ZDBDatabase b on a.DBID = b.ID where b.OWNER_ZUID=1";

	/**
	 * The argument is named ZUID, although it is compared with OWNER_ZUID of ZDBDatabase.
	 */
	public static final String TEMPLATE_QUERY  = "select a.INSTANCE_ID from ZDBMailSchedule a inner join ZDBDatabase b on a.DBID = b.ID where b.OWNER_ZUID=${ZUID:LONG}";

	public static final int a_INSTANCE_ID = 0;
	public static final String a_INSTANCE_ID_KEY = "a_INSTANCE_ID";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";

	}

}
