/*
 * Holds the named delete that removes ZAFormatTable rows for one DBID whose FORMATID has no
 * ZAConditionList row. The left join with zc.ID IS NULL selects only the unreferenced formats.
 */
package com.zoho.reports.sql.constants;

public class ZACONDFORMREMOVEFID
{
	public static final String QUERY_NAME = "ZACondFormRemoveFID";
	/**
	 * This uses the MySQL-style "delete alias from join" form; ZACondFormRemoveFID_pgsql holds the
	 * PostgreSQL text.
	 */
	public static final String TEMPLATE_QUERY = "delete zf from ZAFormatTable zf left join ZAConditionList zc on zf.FORMATID=zc.FORMATID where zc.ID is NULL AND zf.DBID=${DBID:LONG};";
	public static final String DUMMY_QUERY = "delete zf from ZAFormatTable zf left join ZAConditionList zc on zf.FORMATID=zc.FORMATID where zc.ID is NULL AND zf.DBID=1;";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG"; 
	}

}
