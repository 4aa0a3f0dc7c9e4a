/*
 * Holds one named MySQL-style multi-table update that fills a duration column in a stage-history
 * table. For each row it finds the earliest later creation time for the same potential ID and
 * stores the gap in days to it. The table name and every column name come in as STRING tokens.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEDURATIONINSTAGETABLE
{
	public static final String QUERY_NAME = "ZDBUpdateDurationInStageTable";

	/**
	 * Creation times are milliseconds, divided by 1000 for FROM_UNIXTIME. For example, 86,400,000
	 * followed by a later row at 259,200,000 gives a datediff of 2 in a UTC session. The LEFT JOIN
	 * leaves min(t2) NULL for a potential's latest row, so that row's duration becomes NULL. The
	 * derived table is joined back on __ZDBID to reach each row.
	 */
	public static final String TEMPLATE_QUERY  = "update ${STAGEHISTORYTEMPTABLE:STRING}  inner join (select t1.__ZDBID __ZDBID,t1.${POTENTIALIDCOL:STRING},datediff((FROM_UNIXTIME(min(t2.${CREATEDTIMECOL:STRING})/1000)), (FROM_UNIXTIME(t1.${CREATEDTIMECOL:STRING}/1000))) dur from ${STAGEHISTORYTEMPTABLE:STRING} t1 LEFT JOIN ${STAGEHISTORYTEMPTABLE:STRING}      t2 on  t1.${POTENTIALIDCOL:STRING} = t2.${POTENTIALIDCOL:STRING} and t1.${CREATEDTIMECOL:STRING} < t2.${CREATEDTIMECOL:STRING} group by t1.${POTENTIALIDCOL:STRING},t1.${CREATEDTIMECOL:STRING})  t on t.__ZDBID = ${STAGEHISTORYTEMPTABLE:STRING}.__ZDBID  set  ${STAGEHISTORYTEMPTABLE:STRING}.${DURATIONCOL:STRING} = t.dur";

	public static final String DUMMY_QUERY  = "update STRING_STAGEHISTORYTEMPTABLE  inner join (select t1.__ZDBID __ZDBID,t1.STRING_POTENTIALIDCOL,datediff((FROM_UNIXTIME(min(t2.STRING_CREATEDTIMECOL)/1000)), (FROM_UNIXTIME(t1.STRING_CREATEDTIMECOL/1000))) dur from STRING_STAGEHISTORYTEMPTABLE t1 LEFT JOIN STRING_STAGEHISTORYTEMPTABLE      t2 on  t1.STRING_POTENTIALIDCOL = t2.STRING_POTENTIALIDCOL and t1.STRING_CREATEDTIMECOL < t2.STRING_CREATEDTIMECOL group by t1.STRING_POTENTIALIDCOL,t1.STRING_CREATEDTIMECOL)  t on t.__ZDBID = STRING_STAGEHISTORYTEMPTABLE.__ZDBID  set  STRING_STAGEHISTORYTEMPTABLE.STRING_DURATIONCOL = t.dur";

	public static class ARGS
	{
		public static final String STAGEHISTORYTEMPTABLE = "STAGEHISTORYTEMPTABLE";
		public static final String STAGEHISTORYTEMPTABLE_TYPE = "STRING";
		public static final String POTENTIALIDCOL = "POTENTIALIDCOL";
		public static final String POTENTIALIDCOL_TYPE = "STRING";
		public static final String CREATEDTIMECOL = "CREATEDTIMECOL";
		public static final String CREATEDTIMECOL_TYPE = "STRING";
		public static final String DURATIONCOL = "DURATIONCOL";
		public static final String DURATIONCOL_TYPE = "STRING";
	}
}
