/*
 * Query definition that, for a set of query-table IDs, returns ID, REFRESH_FAIL_TIMES and
 * ISAUTO_REFRESH both for the query tables linked to those IDs through ZDBQueryTblRefInfo and for
 * the given tables themselves. The first branch of the union follows the reference link, and the
 * second reads the given IDs directly.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDEPENDANTOBJTBLIDSANDREFRESHFAILCOUNTFORQUERYTBLID
{
    public static final String QUERY_NAME = "ZDBGetDependantObjTblIdsAndRefreshFailCountForQueryTblId";
	/**
	 * OBJIDS appears twice, but ARGS has one entry, so both placeholders take the same array.
	 * UNION removes duplicate rows, so a table reached by both branches appears only once.
	 */
	public static final String TEMPLATE_QUERY = "select distinct ZDBQueryTable.ID,ZDBQueryTable.REFRESH_FAIL_TIMES,ZDBQueryTable.ISAUTO_REFRESH from ZDBQueryTblRefInfo"+
" inner join ZDBQueryTable on ZDBQueryTblRefInfo.TABLEOBJID=ZDBQueryTable.ID"+
" where ZDBQueryTblRefInfo.ID IN (${OBJIDS:NUMBER_ARRAY}) union"+
" select ZDBQueryTable.ID,ZDBQueryTable.REFRESH_FAIL_TIMES,ZDBQueryTable.ISAUTO_REFRESH from ZDBQueryTable where ID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select distinct ZDBQueryTable.ID,ZDBQueryTable.REFRESH_FAIL_TIMES,ZDBQueryTable.ISAUTO_REFRESH from ZDBQueryTblRefInfo"+
" inner join ZDBQueryTable on ZDBQueryTblRefInfo.TABLEOBJID=ZDBQueryTable.ID"+
" where ZDBQueryTblRefInfo.ID IN (1,2,3) union"+
" select ZDBQueryTable.ID,ZDBQueryTable.REFRESH_FAIL_TIMES,ZDBQueryTable.ISAUTO_REFRESH from ZDBQueryTable where ID IN (1,2,3)";

    public static final int ZDBQueryTable_ID = 0;
	public static final String ZDBQueryTable_ID_KEY = "ZDBQueryTable_ID";

    public static final int ZDBQueryTable_REFRESH_FAIL_TIMES = 1;
	public static final String ZDBQueryTable_REFRESH_FAIL_TIMES_KEY = "ZDBQueryTable_REFRESH_FAIL_TIMES";

    public static final int ZDBQueryTable_ISAUTO_REFRESH = 2;
	public static final String ZDBQueryTable_ISAUTO_REFRESH_KEY = "ZDBQueryTable_ISAUTO_REFRESH";

    public static class ARGS  {
        public static final String OBJIDS = "OBJIDS";
        
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
        
        }
}
