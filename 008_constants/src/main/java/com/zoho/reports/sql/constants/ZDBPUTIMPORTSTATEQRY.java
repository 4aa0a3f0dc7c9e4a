/*
 * Holds one named SQL insert that writes a row into ZDBImportState, in two forms. The template has
 * ${NAME:TYPE} slots that are filled for each call. The dummy copy sets every LONG slot to 1 and
 * every STRING slot to 'STRING_NAME'. The ARGS constants give each slot's name and type, so
 * callers can key their values by the same strings the template uses.
 */
package com.zoho.reports.sql.constants;

public class ZDBPUTIMPORTSTATEQRY
{
	public static final String QUERY_NAME = "ZDBPutImportStateQry";
	/**
	 * The column list and the values list are matched by position, with thirteen entries each.
	 * STRING slots sit inside single quotes and LONG slots are bare, so with OBJID 42 the text
	 * starts values(42, ... Adding a column means adding it to both lists, to DUMMY_QUERY and to
	 * ARGS.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ZDBImportState (OBJID, IMPIDSTR, STARTTIME, BATCHCOUNT, CURBATCHRECEIVETIME, CURBATCHSTATUS, LASTBATCHTIMETAKEN, TOTALROWS, CURBATCHSERVERIPID, USERTAG, TOTALSUCANDWARNROWS, TOTALCOLS, SUCCCOLS ) values(${OBJID:LONG}, '${IMPIDSTR:STRING}', ${STARTTIME:LONG}, ${BATCHCOUNT:LONG}, ${CURBATCHRECEIVETIME:LONG}, '${CURBATCHSTATUS:STRING}', ${LASTBATCHTIMETAKEN:LONG}, ${TOTALROWS:LONG}, '${CURBATCHSERVERIPID:STRING}', '${USERTAG:STRING}', ${TOTALSUCANDWARNROWS:LONG}, ${TOTALCOLS:LONG}, ${SUCCCOLS:LONG})";
	public static final String DUMMY_QUERY = "Insert into ZDBImportState (OBJID, IMPIDSTR, STARTTIME, BATCHCOUNT, CURBATCHRECEIVETIME, CURBATCHSTATUS, LASTBATCHTIMETAKEN, TOTALROWS, CURBATCHSERVERIPID, USERTAG, TOTALSUCANDWARNROWS, TOTALCOLS, SUCCCOLS ) values(1, 'STRING_IMPIDSTR', 1, 1, 1, 'STRING_CURBATCHSTATUS', 1, 1, 'STRING_CURBATCHSERVERIPID', 'STRING_USERTAG', 1, 1, 1)";
	
	/**
	 * Each pair gives a placeholder name spelled exactly as it appears inside TEMPLATE_QUERY, and
	 * the type tag that follows its colon there.
	 */
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";

		public static final String IMPIDSTR = "IMPIDSTR";
		public static final String IMPIDSTR_TYPE = "STRING";

		public static final String STARTTIME = "STARTTIME";
		public static final String STARTTIME_TYPE = "LONG";

		public static final String BATCHCOUNT = "BATCHCOUNT";
		public static final String BATCHCOUNT_TYPE = "LONG";

		public static final String CURBATCHRECEIVETIME = "CURBATCHRECEIVETIME";
		public static final String CURBATCHRECEIVETIME_TYPE = "LONG";

		public static final String CURBATCHSTATUS = "CURBATCHSTATUS";
		public static final String CURBATCHSTATUS_TYPE = "STRING";

		public static final String LASTBATCHTIMETAKEN = "LASTBATCHTIMETAKEN";
		public static final String LASTBATCHTIMETAKEN_TYPE = "LONG";

		public static final String TOTALROWS = "TOTALROWS";
		public static final String TOTALROWS_TYPE = "LONG";

		public static final String CURBATCHSERVERIPID = "CURBATCHSERVERIPID";
		public static final String CURBATCHSERVERIPID_TYPE = "STRING";

		public static final String USERTAG = "USERTAG";
		public static final String USERTAG_TYPE = "STRING";

		public static final String TOTALSUCANDWARNROWS = "TOTALSUCANDWARNROWS";
		public static final String TOTALSUCANDWARNROWS_TYPE = "LONG";

		public static final String TOTALCOLS = "TOTALCOLS";
		public static final String TOTALCOLS_TYPE = "LONG";

		public static final String SUCCCOLS = "SUCCCOLS";
		public static final String SUCCCOLS_TYPE = "LONG";
	}	
}
