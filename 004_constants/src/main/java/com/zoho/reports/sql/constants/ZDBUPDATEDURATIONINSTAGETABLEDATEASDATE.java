/*
 * Holds one named MySQL-style multi-table update that sets a duration column in a stage-history
 * table. The value is the day gap between each row's creation value and the earliest later one for
 * the same potential ID. Every table and column name is passed as a STRING token.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEDURATIONINSTAGETABLEDATEASDATE
{
	public static final String QUERY_NAME = "ZDBUpdateDurationInStageTableDateAsDate";

	/**
	 * Unlike the millisecond variant, the creation column goes straight into datediff with no
	 * FROM_UNIXTIME conversion, so a row followed four days later by the next row of the same
	 * potential gets 4. The strict < in the join counts only later rows. A potential's latest row
	 * finds no match in the LEFT JOIN and gets NULL. Results are written back by matching __ZDBID.
	 */
	public static final String TEMPLATE_QUERY  = "update ${STAGEHISTORYTEMPTABLE:STRING}  inner join (select t1.__ZDBID __ZDBID,t1.${POTENTIALIDCOL:STRING},datediff(min(t2.${CREATEDTIMECOL:STRING}), t1.${CREATEDTIMECOL:STRING}) dur from ${STAGEHISTORYTEMPTABLE:STRING} t1 LEFT JOIN ${STAGEHISTORYTEMPTABLE:STRING}      t2 on  t1.${POTENTIALIDCOL:STRING} = t2.${POTENTIALIDCOL:STRING} and t1.${CREATEDTIMECOL:STRING} < t2.${CREATEDTIMECOL:STRING} group by t1.${POTENTIALIDCOL:STRING},t1.${CREATEDTIMECOL:STRING})  t on t.__ZDBID = ${STAGEHISTORYTEMPTABLE:STRING}.__ZDBID  set  ${STAGEHISTORYTEMPTABLE:STRING}.${DURATIONCOL:STRING} = t.dur";

	public static final String DUMMY_QUERY  = "update STRING_STAGEHISTORYTEMPTABLE  inner join (select t1.__ZDBID __ZDBID,t1.STRING_POTENTIALIDCOL,datediff(min(t2.STRING_CREATEDTIMECOL), t1.STRING_CREATEDTIMECOL) dur from STRING_STAGEHISTORYTEMPTABLE t1 LEFT JOIN STRING_STAGEHISTORYTEMPTABLE      t2 on  t1.STRING_POTENTIALIDCOL = t2.STRING_POTENTIALIDCOL and t1.STRING_CREATEDTIMECOL < t2.STRING_CREATEDTIMECOL group by t1.STRING_POTENTIALIDCOL,t1.STRING_CREATEDTIMECOL)  t on t.__ZDBID = STRING_STAGEHISTORYTEMPTABLE.__ZDBID  set  STRING_STAGEHISTORYTEMPTABLE.STRING_DURATIONCOL = t.dur";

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
