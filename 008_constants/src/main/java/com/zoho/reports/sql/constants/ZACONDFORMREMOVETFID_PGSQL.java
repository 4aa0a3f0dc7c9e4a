/*
 * Holds the PostgreSQL form of the TEXTFUNCID cleanup. ZATextFuncCondFormat is deleted USING a
 * second copy of itself, aliased zt, which is left joined to ZAConditionList to find rows with no
 * condition.
 */
package com.zoho.reports.sql.constants;

public class ZACONDFORMREMOVETFID_PGSQL
{
	public static final String QUERY_NAME = "ZACondFormRemoveTFID_pgsql";
	/**
	 * The ZATextFuncCondFormat.TEXTFUNCID=zt.TEXTFUNCID term links each deleted row to its alias
	 * row. Dropping it would pair every target row with any orphaned zt row.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZATextFuncCondFormat USING ZATextFuncCondFormat zt left join ZAConditionList zc on zt.TEXTFUNCID=zc.TEXTFUNCID where ZATextFuncCondFormat.TEXTFUNCID=zt.TEXTFUNCID AND zc.ID is NULL AND zt.DBID=${DBID:LONG};";
	public static final String DUMMY_QUERY = "delete from ZATextFuncCondFormat USING ZATextFuncCondFormat zt left join ZAConditionList zc on zt.TEXTFUNCID=zc.TEXTFUNCID where ZATextFuncCondFormat.TEXTFUNCID=zt.TEXTFUNCID AND zc.ID is NULL AND zt.DBID=1;";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG"; 
	}

}
