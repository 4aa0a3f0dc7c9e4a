/*
 * Holds a query that fetches a ZDBDFSFileConfig entry by ID joined to its ZDBDFSToUser links,
 * returning file details, per-user USER_ZUID and KEY, and the ISENCRYPTED and ISMIGRATED flags.
 * Positions 0 to 7 and their keys read each row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDFSBYUSER
{
	public static final String QUERY_NAME = "ZDBGetDFSByUser";
	/**
	 * Because of the inner join, there is one row per user link and none when the file has no user
	 * link. The file columns repeat on every row, while USER_ZUID and KEY vary. ${FILEID:LONG}
	 * matches ARGS.FILEID and FILEID_TYPE.
	 */
	public static final String TEMPLATE_QUERY = "select DFS.ID , DFS.OWNER_ZUID ,  DFS.BLOCK_ID , DFS.FILEPATH , U.USER_ZUID , U.KEY, DFS.ISENCRYPTED, DFS.ISMIGRATED  from  ZDBDFSFileConfig DFS inner join ZDBDFSToUser U on DFS.ID=U.DFSID  where DFS.ID=${FILEID:LONG}";
    /**
     * Same SQL, with the ID written as the literal 1. Keep the select list identical to
     * TEMPLATE_QUERY so the indexes below fit both.
     */
    public static final String DUMMY_QUERY = "select DFS.ID , DFS.OWNER_ZUID ,  DFS.BLOCK_ID , DFS.FILEPATH , U.USER_ZUID , U.KEY, DFS.ISENCRYPTED, DFS.ISMIGRATED  from  ZDBDFSFileConfig DFS inner join ZDBDFSToUser U on DFS.ID=U.DFSID  where DFS.ID=1";
	
	public static final int DFS_ID = 0;
	public static final String DFS_ID_KEY = "DFS_ID";
	public static final int DFS_OWNER_ZUID = 1;
	public static final String DFS_OWNER_ZUID_KEY = "DFS_OWNER_ZUID";
	public static final int DFS_BLOCK_ID = 2;
	public static final String DFS_BLOCK_ID_KEY = "DFS_BLOCK_ID";
	public static final int DFS_FILEPATH = 3;
	public static final String DFS_FILEPATH_KEY = "DFS_FILEPATH";
	public static final int U_USER_ZUID = 4;
	public static final String U_USER_ZUID_KEY = "U_USER_ZUID";
	public static final int U_KEY = 5;
	public static final String U_KEY_KEY = "U_KEY";
	public static final int DFS_ISENCRYPTED = 6;
	public static final String DFS_ISENCRYPTED_KEY = "DFS_ISENCRYPTED";
	public static final int DFS_ISMIGRATED = 7;
	public static final String DFS_ISMIGRATED_KEY = "DFS_ISMIGRATED";


	public static class ARGS
	{
		public static final String FILEID = "FILEID";
		public static final String FILEID_TYPE = "LONG";
	}
}
