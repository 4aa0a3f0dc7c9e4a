/*
 * Stamps the ZDBDBObject rows whose ID is in the OBJID list with one MODTIME and sets no user
 * column.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZDBDBOBJECTMOD_WITHOUTZUID
{
	public static final String QUERY_NAME = "UpdateZDBDBObjectMod_WithoutZUID";

	/**
	 * This query sets LASTCONFIGMODTIME where the data-mod query sets LASTDATAMODTIME; both
	 * queries set LASTMODIFIEDTIME.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set  LASTMODIFIEDTIME=${MODTIME:LONG},LASTCONFIGMODTIME=${MODTIME:LONG} where ID in (${OBJID:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "update ZDBDBObject set  LASTMODIFIEDTIME=1,LASTCONFIGMODTIME=1 where ID in (1,2,3)";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";

		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "NUMBER_ARRAY";
	}

}
