/*
 * Holds one named PostgreSQL count of ZR_Default_Task_Input rows whose OBJID variable points at an
 * object in the given database. Only objects and databases with STATUS 1 are counted.
 */
package com.zoho.reports.sql.constants;

public class ZRGETNOOFSCHIMPORTINDB_PGSQL
{
	public static final String QUERY_NAME = "ZRGetNoOfSchImportInDB_pgsql";

	/**
	 * VARIABLE_VALUE is compared as text, so the object ID is cast with ::text for the match.
	 */
	public static final String TEMPLATE_QUERY  = "select count(*) from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and VARIABLE_VALUE = zdo.ID::text inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdo.DBID = ${DBID:LONG}";

	public static final String DUMMY_QUERY  = "select count(*) from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and VARIABLE_VALUE = zdo.ID::text inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdo.DBID = 1";

	/**
	 * count(*) with no GROUP BY always returns one row. Its value is at column 0, and it is 0 when
	 * nothing matches.
	 */
	public static final int count = 0;
	public static final String count_KEY = "count";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
