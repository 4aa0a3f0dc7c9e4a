/*
 * Names the query that lists, for one database, each distinct pair from ZDBQueryTblRefInfo of a
 * referenced table object ID and the referring query ID.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPARENTVIEWFORQT
{
	public static final String QUERY_NAME = "ZDBGetParentViewForQT";

	/**
	 * Both objects must have status 0, and through obj1.DBID=obj.DBID both must sit in the
	 * database given by DBID. A row failing either join drops out.
	 */
	public static final String TEMPLATE_QUERY = "select distinct TABLEOBJID, qr.ID from ZDBQueryTblRefInfo qr inner join ZDBDBObject obj on obj.ID = qr.ID and obj.STATUS = 0 inner join ZDBDBObject obj1 on obj1.ID = qr.TABLEOBJID and obj1.STATUS = 0 "
			+ "where obj.DBID=${DBID:LONG} and obj1.DBID=obj.DBID";

	public static final String DUMMY_QUERY = "select distinct TABLEOBJID, qr.ID from ZDBQueryTblRefInfo qr inner join ZDBDBObject obj on obj.ID = qr.ID and obj.STATUS = 0 inner join ZDBDBObject obj1 on obj1.ID = qr.TABLEOBJID and obj1.STATUS = 0 "
			+ "where obj.DBID=1 and obj1.DBID=obj.DBID";
	
	public static final int TABLEOBJID = 0;
	public static final String TABLEOBJID_KEY = "TABLEOBJID";

	public static final int qr_ID = 1;
	public static final String qr_ID_KEY = "qr_ID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
