/*
 * Defines the query that finds, for the DBID argument, each object that is the target of a
 * ZRSnapshot row, along with the id of that snapshot's source object. Snapshot rows with STATUS 4
 * are skipped.
 */
package com.zoho.reports.sql.constants;

public class GETSNAPSHOTTBLANDITSPARENTFORDB {
    public static final String QUERY_NAME = "GetSnapshotTblAndItsParentForDB";
    /**
     * ZDBDBObject is joined twice, as dbobj for the target and as parent for the source, and only
     * the target's DBID is checked. The distinct keyword folds repeated snapshot rows for the same
     * pair into one.
     */
    public static final String TEMPLATE_QUERY = "select distinct dbobj.ID,dbobj.STATUS,dbobj.TYPE,parent.ID from ZRSnapshot zrs inner join ZDBDBObject dbobj on zrs.TARGETOBJID = dbobj.ID inner join ZDBDBObject parent on zrs.SOURCEOBJID = parent.ID     where dbobj.DBID IN ( ${DBID:LONG} ) and zrs.STATUS not in (4)";
    public static final String DUMMY_QUERY = "select distinct dbobj.ID,dbobj.STATUS,dbobj.TYPE,parent.ID from ZRSnapshot zrs inner join ZDBDBObject dbobj on zrs.TARGETOBJID = dbobj.ID inner join ZDBDBObject parent on zrs.SOURCEOBJID = parent.ID     where dbobj.DBID IN ( 1 ) and zrs.STATUS not in (4)";
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
    public static final int dbobj_ID = 0;
	public static final String dbobj_ID_KEY = "dbobj_ID";
	public static final int dbobj_STATUS = 1;
	public static final String dbobj_STATUS_KEY = "dbobj_STATUS";
	public static final int dbobj_TYPE = 2;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
	/**
	 * Both ids are named ID, so only the aliases in dbobj_ID and parent_ID tell them apart.
	 */
	public static final int parent_ID = 3;
	public static final String parent_ID_KEY = "parent_ID";
}
