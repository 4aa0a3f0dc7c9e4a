/*
 * Holds a named SQL query, taking no arguments, that returns file-config IDs and database IDs for
 * card image records whose view object has TYPE 7 and whose file config was created within a fixed
 * CREATEDTIME range.
 */
package com.zoho.reports.sql.constants;

public class ZAGETINVALIDDASHBOARDSNAPSHOTDSFIDS 
{
	public static final String QUERY_NAME = "ZAGetInvalidDashboardSnapshotDSFIDS";
	public static final String TEMPLATE_QUERY = "select zds.ID, zc.DBID from ZDBDFSFileConfig zds"
			+ " inner join ZRSCardImageInfo zc on zc.DFSID=zds.ID"
			+ " inner join ZDBDBObject zdo on zdo.ID=zc.VIEWID"
			+ " where zdo.TYPE=7 and zds.CREATEDTIME between 1551983400000 and 1553279400000";
	public static final String DUMMY_QUERY = "select zds.ID, zc.DBID from ZDBDFSFileConfig zds"
			+ " inner join ZRSCardImageInfo zc on zc.DFSID=zds.ID"
			+ " inner join ZDBDBObject zdo on zdo.ID=zc.VIEWID"
			+ " where zdo.TYPE=7 and zds.CREATEDTIME between 1551983400000 and 1553279400000";


	public static final int zds_ID = 0;

	public static final String zds_ID_KEY = "zds_ID";

	public static final int zc_DBID = 1;

	public static final String zc_DBID_KEY = "zc_DBID";


	/**
	 * ARGS is empty because the range bounds are literals, which also makes DUMMY_QUERY identical
	 * to TEMPLATE_QUERY.
	 */
	public static class ARGS 
	{
	}
}
