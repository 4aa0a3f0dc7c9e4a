/*
 * Query definition that selects the IDs of snapshots last modified at or before a cutoff whose
 * STATUS is 0, 3 or 4, capped at a given row count.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDSNAPSHOTIDS
{
    public static final String QUERY_NAME = "ZDBGetDeletedSnapshotIds";
	/**
	 * Both arguments are LONG. For example, TIMEPERIOD 1000 with ROWS 50 returns at most 50 IDs
	 * whose LASTMODIFIEDTIME is 1000 or less, since the comparison is inclusive.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ID FROM ZRSnapshot WHERE LASTMODIFIEDTIME <= ${TIMEPERIOD:LONG} AND STATUS in (0,3,4) LIMIT ${ROWS:LONG}";
	public static final String DUMMY_QUERY = "SELECT ID FROM ZRSnapshot WHERE LASTMODIFIEDTIME <= 1 AND STATUS in (0,3,4) LIMIT 1";

    public static final int ID = 0;
	public static final String ID_KEY = "ID";

    public static class ARGS  {
        public static final String TIMEPERIOD = "TIMEPERIOD";
        
        public static final String TIMEPERIOD_TYPE = "LONG";
        
        public static final String ROWS = "ROWS";
        
        public static final String ROWS_TYPE = "LONG";
        
        }
}
