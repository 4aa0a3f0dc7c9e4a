/*
 * Reads the stored import-state row of one object from ZDBImportState, keyed by OBJID. It returns
 * fourteen columns covering the start time, batch counters and timings, row and column totals, the
 * user tag and the CANOVERRIDE flag. Callers bind OBJID as a long through ARGS and read columns by
 * the index or key constants below.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSTARTIMPORTSTATEQRY
{
	public static final String QUERY_NAME = "ZDBGetStartImportStateQry";
	/**
	 * OBJID is both the filter and the first selected column. An object with no import-state row
	 * yields an empty result.
	 */
	public static final String TEMPLATE_QUERY = "Select OBJID, IMPIDSTR, STARTTIME, BATCHCOUNT, CURBATCHRECEIVETIME, CURBATCHSTATUS, LASTBATCHTIMETAKEN, TOTALROWS, CURBATCHSERVERIPID, USERTAG, TOTALSUCANDWARNROWS, TOTALCOLS, SUCCCOLS,CANOVERRIDE from ZDBImportState where OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "Select OBJID, IMPIDSTR, STARTTIME, BATCHCOUNT, CURBATCHRECEIVETIME, CURBATCHSTATUS, LASTBATCHTIMETAKEN, TOTALROWS, CURBATCHSERVERIPID, USERTAG, TOTALSUCANDWARNROWS, TOTALCOLS, SUCCCOLS,CANOVERRIDE from ZDBImportState where OBJID=1";

	/**
	 * Positions run from 0 (OBJID) to 13 (CANOVERRIDE) in select order. The columns are
	 * unqualified, so each key equals its column name.
	 */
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
	public static final int CANOVERRIDE = 13;
	public static final String CANOVERRIDE_KEY = "CANOVERRIDE";

        public static class ARGS {

            public static final String OBJID = "OBJID";
            public static final String OBJID_TYPE = "LONG";

        }
}
