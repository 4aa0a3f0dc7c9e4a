/*
 * Finds the distinct snapshot IDs that reference any of the given view column instance IDs in
 * ZRSnapshotColumnMapping. DELVCIDS is a NUMBER_ARRAY expanded into the IN list, and SNAPSHOTID is
 * read at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZRGETVIEWCOLINSTINVSNAPSHOTS{
	
	public static final String QUERY_NAME="ZRGetViewColInstInvSnapshots";
	
	public static final String TEMPLATE_QUERY="select distinct SNAPSHOTID from ZRSnapshotColumnMapping where VIEWCOLINSTID in (${DELVCIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY="select distinct SNAPSHOTID from ZRSnapshotColumnMapping where VIEWCOLINSTID in (1,2,3)";
	
	public static final String SNAPSHOTID_KEY="SNAPSHOTID";
	
	public static final int SNAPSHOTID=0;
	
	public static class ARGS{
	 
		public static final String DELVCIDS="DELVCIDS";
	 
		public static final String DELVCIDS_TYPE="NUMBER_ARRAY";
	 
	}
}
