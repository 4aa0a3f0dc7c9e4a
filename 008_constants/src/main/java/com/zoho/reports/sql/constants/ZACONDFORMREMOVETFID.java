/*
 * Holds the named delete that clears ZATextFuncCondFormat rows for one DBID whose TEXTFUNCID no
 * longer appears in ZAConditionList. It uses a left join with zc.ID IS NULL.
 */
package com.zoho.reports.sql.constants;

public class ZACONDFORMREMOVETFID
{
	public static final String QUERY_NAME = "ZACondFormRemoveTFID";
	/**
	 * This is written in the MySQL "delete alias from join" form; ZACondFormRemoveTFID_pgsql holds
	 * the PostgreSQL text.
	 */
	public static final String TEMPLATE_QUERY = "delete zt from ZATextFuncCondFormat zt left join ZAConditionList zc on zt.TEXTFUNCID=zc.TEXTFUNCID where zc.ID is NULL AND zt.DBID=${DBID:LONG};";
	public static final String DUMMY_QUERY = "delete zt from ZATextFuncCondFormat zt left join ZAConditionList zc on zt.TEXTFUNCID=zc.TEXTFUNCID where zc.ID is NULL AND zt.DBID=1;";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG"; 
	}

}
