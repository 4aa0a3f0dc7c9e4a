/*
 * Holds the named SQL update that opens a new batch of an import in ZDBImportState. It stores the
 * new batch count and receive time, sets CURBATCHSTATUS to 'STARTED' and records the server id
 * taking the batch. The finish-batch update only matches rows in this state with the same server
 * id and receive time, so this update must run first for each batch.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDTSTARTBATCHIMPSTATEQRY { 
	public static final String QUERY_NAME = "ZDBUpdtStartBatchImpStateQry";
	/**
	 * The where clause carries the values the caller last read, including the previous server id
	 * under PREVBATCHSERVERIPID. If another writer has already changed any of them, for example by
	 * writing its own server id, nothing matches and no row changes.
	 */
	public static final String TEMPLATE_QUERY = "Update ZDBImportState set BATCHCOUNT=${CURBATCHCOUNT:LONG}, CURBATCHRECEIVETIME=${BATCHRECEIVETIME:LONG}, CURBATCHSTATUS='STARTED', CURBATCHSERVERIPID='${CURBATCHSERVERIPID:STRING}'  where OBJID=${OBJID:LONG} and IMPIDSTR='${IMPIDSTR:STRING}' and STARTTIME=${STARTTIME:LONG} and TOTALROWS=${TOTALROWS:LONG} and CURBATCHSERVERIPID='${PREVBATCHSERVERIPID:STRING}' and LASTBATCHTIMETAKEN=${LASTBATCHTIMETAKEN:LONG}";
	public static final String DUMMY_QUERY = "Update ZDBImportState set BATCHCOUNT=1, CURBATCHRECEIVETIME=1, CURBATCHSTATUS='STARTED', CURBATCHSERVERIPID='STRING_CURBATCHSERVERIPID'  where OBJID=1 and IMPIDSTR='STRING_IMPIDSTR' and STARTTIME=1 and TOTALROWS=1 and CURBATCHSERVERIPID='STRING_PREVBATCHSERVERIPID' and LASTBATCHTIMETAKEN=1";
	
	/**
	 * CURBATCHSERVERIPID is the new id written by the set part, and PREVBATCHSERVERIPID is the old
	 * one matched by the where part. Swapping them changes which row state is claimed.
	 */
	public static class ARGS {
		public static final String TOTALROWS = "TOTALROWS";
		public static final String TOTALROWS_TYPE = "LONG";
		public static final String CURBATCHSERVERIPID = "CURBATCHSERVERIPID";
		public static final String CURBATCHSERVERIPID_TYPE = "STRING";
		public static final String STARTTIME = "STARTTIME";
		public static final String STARTTIME_TYPE = "LONG";
		public static final String IMPIDSTR = "IMPIDSTR";
		public static final String IMPIDSTR_TYPE = "STRING";
		public static final String LASTBATCHTIMETAKEN = "LASTBATCHTIMETAKEN";
		public static final String LASTBATCHTIMETAKEN_TYPE = "LONG";
		public static final String CURBATCHCOUNT = "CURBATCHCOUNT";
		public static final String CURBATCHCOUNT_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String BATCHRECEIVETIME = "BATCHRECEIVETIME";
		public static final String BATCHRECEIVETIME_TYPE = "LONG";
		public static final String PREVBATCHSERVERIPID = "PREVBATCHSERVERIPID";
		public static final String PREVBATCHSERVERIPID_TYPE = "STRING";
	}
}
