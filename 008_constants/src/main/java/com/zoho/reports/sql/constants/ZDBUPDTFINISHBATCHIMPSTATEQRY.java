/*
 * Holds the named SQL update that closes the current batch of an import in ZDBImportState. It
 * marks the batch BATCHFINISHED, stores the time it took, the new row totals and the column
 * counts, and sets CANOVERRIDE to true. The statement matches a row only while CURBATCHSTATUS is
 * 'STARTED' and the server id and receive time are the ones the start-batch update wrote. A batch
 * can therefore be finished only after it was started.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDTFINISHBATCHIMPSTATEQRY { 
	public static final String QUERY_NAME = "ZDBUpdtFinishBatchImpStateQry";
	/**
	 * The where clause repeats the values the caller last read, so if another writer changed any
	 * of them, no row matches and nothing is updated. TOTALROWS and LASTBATCHTIMETAKEN each appear
	 * twice. The new values come from TOTALRECS and TIMETAKENBYBATCH, and the old values to match
	 * come from TOTALROWS and LASTBATCHTIMETAKEN.
	 */
	public static final String TEMPLATE_QUERY = "Update ZDBImportState set CURBATCHSTATUS='BATCHFINISHED', LASTBATCHTIMETAKEN=${TIMETAKENBYBATCH:LONG}, TOTALROWS=${TOTALRECS:LONG}, CANOVERRIDE=true, TOTALSUCANDWARNROWS=${TOTALSUCANDWARNROWS:LONG}, TOTALCOLS=${TOTALCOLS:LONG}, SUCCCOLS=${SUCCCOLS:LONG} where OBJID=${OBJID:LONG} and IMPIDSTR='${IMPIDSTR:STRING}' and STARTTIME=${STARTTIME:LONG} and CURBATCHRECEIVETIME=${CURBATCHRECEIVETIME:LONG} and CURBATCHSERVERIPID='${CURBATCHSERVERIPID:STRING}' and BATCHCOUNT=${BATCHCOUNT:LONG} and CURBATCHSTATUS='STARTED' and LASTBATCHTIMETAKEN=${LASTBATCHTIMETAKEN:LONG} and TOTALROWS=${TOTALROWS:LONG}";
	public static final String DUMMY_QUERY = "Update ZDBImportState set CURBATCHSTATUS='BATCHFINISHED', LASTBATCHTIMETAKEN=1, TOTALROWS=1, CANOVERRIDE=true, TOTALSUCANDWARNROWS=1, TOTALCOLS=1, SUCCCOLS=1 where OBJID=1 and IMPIDSTR='STRING_IMPIDSTR' and STARTTIME=1 and CURBATCHRECEIVETIME=1 and CURBATCHSERVERIPID='STRING_CURBATCHSERVERIPID' and BATCHCOUNT=1 and CURBATCHSTATUS='STARTED' and LASTBATCHTIMETAKEN=1 and TOTALROWS=1";
	
	/**
	 * Passing the new total under TOTALROWS instead of TOTALRECS would match against the wrong old
	 * value and no row would be updated.
	 */
	public static class ARGS {
		public static final String TOTALROWS = "TOTALROWS";
		public static final String TOTALROWS_TYPE = "LONG";
		public static final String TOTALSUCANDWARNROWS = "TOTALSUCANDWARNROWS";
		public static final String TOTALSUCANDWARNROWS_TYPE = "LONG";
		public static final String TOTALCOLS = "TOTALCOLS";
		public static final String TOTALCOLS_TYPE = "LONG";
		public static final String SUCCCOLS = "SUCCCOLS";
		public static final String SUCCCOLS_TYPE = "LONG";
		public static final String CURBATCHSERVERIPID = "CURBATCHSERVERIPID";
		public static final String CURBATCHSERVERIPID_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String BATCHCOUNT = "BATCHCOUNT";
		public static final String BATCHCOUNT_TYPE = "LONG";
		public static final String STARTTIME = "STARTTIME";
		public static final String STARTTIME_TYPE = "LONG";
		public static final String TIMETAKENBYBATCH = "TIMETAKENBYBATCH";
		public static final String TIMETAKENBYBATCH_TYPE = "LONG";
		public static final String IMPIDSTR = "IMPIDSTR";
		public static final String IMPIDSTR_TYPE = "STRING";
		public static final String LASTBATCHTIMETAKEN = "LASTBATCHTIMETAKEN";
		public static final String LASTBATCHTIMETAKEN_TYPE = "LONG";
		public static final String TOTALRECS = "TOTALRECS";
		public static final String TOTALRECS_TYPE = "LONG";
		public static final String CURBATCHRECEIVETIME = "CURBATCHRECEIVETIME";
		public static final String CURBATCHRECEIVETIME_TYPE = "LONG";
	}
}
