/*
 * Holds a named query that finds snapshots writing into a given target object, returning each
 * snapshot's id with its target and source object ids. Rows with STATUS 4 are excluded. The int
 * constants are the column positions, and ARGS names the LONG placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRGETSNAPSHOTINFOBYTGTOBJID
{
	public static final String QUERY_NAME = "ZRGetSnapshotInfoByTgtObjId";
	
	/**
	 * Several rows can come back when more than one snapshot uses the same target. An empty result
	 * means none exists outside status 4.
	 */
	public static final String TEMPLATE_QUERY = "select ID,TARGETOBJID,SOURCEOBJID from ZRSnapshot where"+
	" TARGETOBJID=${TARGETOBJID:LONG} and STATUS not in (4)";
	
	public static final String DUMMY_QUERY = "select ID,TARGETOBJID,SOURCEOBJID from ZRSnapshot"+
	" where TARGETOBJID=1 and STATUS not in (4)";
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	
	public static final int TARGETOBJID = 1;
	public static final String TARGETOBJID_KEY = "TARGETOBJID";
	
	public static final int SOURCEOBJID = 2;
	public static final String SOURCEOBJID_KEY = "SOURCEOBJID";
	
	public static class ARGS
	{
		public static final String TARGETOBJID = "TARGETOBJID";
		public static final String TARGETOBJID_TYPE = "LONG";
	}
}
