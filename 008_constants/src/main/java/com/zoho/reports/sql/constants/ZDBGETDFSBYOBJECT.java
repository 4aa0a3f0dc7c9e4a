/*
 * Holds a query that fetches a ZDBDFSFileConfig entry by ID together with its ZDBDFSToDBObject
 * links, giving owner, block, path and linked object ID. Positions 0 to 4 and their keys read each
 * row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDFSBYOBJECT
{
	public static final String QUERY_NAME = "ZDBGetDFSByObject";
	/**
	 * Because of the inner join, a file with no object link returns no rows, and a file with
	 * several links returns one row per OBJID. ${FILEID:LONG} carries the argument name and type
	 * found in ARGS.
	 */
	public static final String TEMPLATE_QUERY = "select DFS.ID , DFS.OWNER_ZUID ,  DFS.BLOCK_ID , DFS.FILEPATH , DFSOBJ.OBJID  from  ZDBDFSFileConfig DFS inner join ZDBDFSToDBObject DFSOBJ on DFS.ID=DFSOBJ.DFSID  where DFS.ID=${FILEID:LONG}";
    /**
     * Same SQL, with the ID written as the literal 1. It must change whenever TEMPLATE_QUERY does.
     */
    public static final String DUMMY_QUERY = "select DFS.ID , DFS.OWNER_ZUID ,  DFS.BLOCK_ID , DFS.FILEPATH , DFSOBJ.OBJID  from  ZDBDFSFileConfig DFS inner join ZDBDFSToDBObject DFSOBJ on DFS.ID=DFSOBJ.DFSID  where DFS.ID=1"; 
	
	public static final int DFS_ID = 0;
	public static final String DFS_ID_KEY = "DFS_ID";
	public static final int DFS_OWNER_ZUID = 1;
	public static final String DFS_OWNER_ZUID_KEY = "DFS_OWNER_ZUID";
	public static final int DFS_BLOCK_ID = 2;
	public static final String DFS_BLOCK_ID_KEY = "DFS_BLOCK_ID";
	public static final int DFS_FILEPATH = 3;
	public static final String DFS_FILEPATH_KEY = "DFS_FILEPATH";
	public static final int DFSOBJ_OBJID = 4;
	public static final String DFSOBJ_OBJID_KEY = "DFSOBJ_OBJID";


	public static class ARGS
	{
		public static final String FILEID = "FILEID";
		public static final String FILEID_TYPE = "LONG";
	}
}
