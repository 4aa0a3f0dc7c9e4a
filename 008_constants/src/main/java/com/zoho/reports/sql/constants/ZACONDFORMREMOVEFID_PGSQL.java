/*
 * Holds the PostgreSQL form of the FORMATID cleanup. DELETE ... USING joins ZAFormatTable to a
 * second copy of itself, aliased zf, so that the left join to ZAConditionList can find FORMATIDs
 * with no condition.
 */
package com.zoho.reports.sql.constants;

public class ZACONDFORMREMOVEFID_PGSQL
{
	public static final String QUERY_NAME = "ZACondFormRemoveFID_pgsql";
	/**
	 * The ZAFormatTable.FORMATID=zf.FORMATID term ties each deleted row to its alias row. Without
	 * it, every target row would pair with any orphaned zf row.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZAFormatTable USING ZAFormatTable zf left join ZAConditionList zc on zf.FORMATID=zc.FORMATID where ZAFormatTable.FORMATID=zf.FORMATID AND zc.ID IS NULL AND zf.DBID=${DBID:LONG};";
	public static final String DUMMY_QUERY = "delete from ZAFormatTable USING ZAFormatTable zf left join ZAConditionList zc on zf.FORMATID=zc.FORMATID where ZAFormatTable.FORMATID=zf.FORMATID AND zc.ID IS NULL AND zf.DBID=1;";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG"; 
	}

}
