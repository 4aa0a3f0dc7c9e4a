/*
 * Holds a query that reads an import's progress from ZDBImportState, filtered by both an object id
 * and an import id string, plus constants for its fourteen result columns at positions 0 to 13 in
 * select-list order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIMPORTSTATEQRY {

	public static final String QUERY_NAME = "ZDBGetImportStateQry";

	/**
	 * OBJID is spliced in unquoted as a number, while IMPIDSTR sits inside single quotes as text;
	 * a row is returned only when both match.
	 */
	public static final String TEMPLATE_QUERY = "Select OBJID, IMPIDSTR, STARTTIME, BATCHCOUNT, CURBATCHRECEIVETIME, CURBATCHSTATUS, LASTBATCHTIMETAKEN, TOTALROWS, CURBATCHSERVERIPID, USERTAG, TOTALSUCANDWARNROWS, TOTALCOLS, SUCCCOLS,CANOVERRIDE from ZDBImportState where OBJID=${OBJID:LONG} and IMPIDSTR='${IMPIDSTR:STRING}'";

	/**
	 * Sample form: the LONG placeholder becomes 1 and the STRING placeholder becomes STRING_
	 * followed by its name, giving IMPIDSTR='STRING_IMPIDSTR'.
	 */
	public static final String DUMMY_QUERY = "Select OBJID, IMPIDSTR, STARTTIME, BATCHCOUNT, CURBATCHRECEIVETIME, CURBATCHSTATUS, LASTBATCHTIMETAKEN, TOTALROWS, CURBATCHSERVERIPID, USERTAG, TOTALSUCANDWARNROWS, TOTALCOLS, SUCCCOLS,CANOVERRIDE from ZDBImportState where OBJID=1 and IMPIDSTR='STRING_IMPIDSTR'";

	/**
	 * Lists both placeholders with their types; the order here does not follow their order in the
	 * template.
	 */
	public static class ARGS {

		public static final String IMPIDSTR_TYPE = "STRING";
		public static final String IMPIDSTR = "IMPIDSTR";
		public static final String OBJID_TYPE = "LONG";
		public static final String OBJID = "OBJID";

	}

	public static final int OBJID = 0;
public static final String OBJID_KEY = "OBJID";

	public static final int IMPIDSTR = 1;
public static final String IMPIDSTR_KEY = "IMPIDSTR";

	public static final int STARTTIME = 2;
public static final String STARTTIME_KEY = "STARTTIME";

	public static final int BATCHCOUNT = 3;
public static final String BATCHCOUNT_KEY = "BATCHCOUNT";

	public static final int CURBATCHRECEIVETIME = 4;
public static final String CURBATCHRECEIVETIME_KEY = "CURBATCHRECEIVETIME";

	public static final int CURBATCHSTATUS = 5;
public static final String CURBATCHSTATUS_KEY = "CURBATCHSTATUS";

	public static final int LASTBATCHTIMETAKEN = 6;
public static final String LASTBATCHTIMETAKEN_KEY = "LASTBATCHTIMETAKEN";

	public static final int TOTALROWS = 7;
public static final String TOTALROWS_KEY = "TOTALROWS";

	public static final int CURBATCHSERVERIPID = 8;
public static final String CURBATCHSERVERIPID_KEY = "CURBATCHSERVERIPID";

	public static final int USERTAG = 9;
public static final String USERTAG_KEY = "USERTAG";

	public static final int TOTALSUCANDWARNROWS = 10;
public static final String TOTALSUCANDWARNROWS_KEY = "TOTALSUCANDWARNROWS";

	public static final int TOTALCOLS = 11;
public static final String TOTALCOLS_KEY = "TOTALCOLS";

	public static final int SUCCCOLS = 12;
public static final String SUCCCOLS_KEY = "SUCCCOLS";

	/**
	 * CANOVERRIDE, the last selected column, is at position 13.
	 */
	public static final int CANOVERRIDE = 13;
public static final String CANOVERRIDE_KEY = "CANOVERRIDE";


}
