package com.zoho.reports.sql.constants;

/**
 * How many live relations that rely on a plain index (not an expression, no date operation, not a
 * physical lookup with a constraint) use the column.
 */
public class ZDBGETCOUNTOFACTIVERELSWITHNORMALINDEXING
{
	public static final String QUERY_NAME = "ZDBGetCountOfActiveRelsWithNormalIndexing";
	public static final String TEMPLATE_QUERY = "select count(distinct ztri.ID) from ZDBTableRelInfo ztri inner join ZDBRelColInfo zrci on ztri.ID = zrci.RELATIONID where zrci.COLUMNID = ${COLUMN_ID:LONG} and ztri.STATUS = 1 and ztri.IS_EXPRESSION = false and ztri.DATE_OPERATION is null and ztri.CONSTRAINT_ID is null";
	public static final String DUMMY_QUERY = "select count(distinct ztri.ID) from ZDBTableRelInfo ztri inner join ZDBRelColInfo zrci on ztri.ID = zrci.RELATIONID where zrci.COLUMNID = 1 and ztri.STATUS = 1 and ztri.IS_EXPRESSION = false and ztri.DATE_OPERATION is null and ztri.CONSTRAINT_ID is null";

	public static class ARGS
	{
		public static final String COLUMN_ID = "COLUMN_ID";
		public static final String COLUMN_ID_TYPE = "LONG";
	}
	public static final int COUNT = 0;
	public static final String COUNT_KEY = "COUNT";
}
