/*
 * Describes a query returning distinct ZDBSharedDatabase IDs joined to ZDBDBShareInfo on DBID,
 * filtered by three markers: a NUMBER_ARRAY of user ZUIDs, an OBJECT_ARRAY of email IDs checked
 * only on share rows whose ZUID is -10, and a LONG owner ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLDBIDSOFUSER
{
	public static final String sd_ID_KEY = "sd_ID";

	public static final String QUERY_NAME = "ZDBGetAllDbIdsOfUser";
	public static final String TEMPLATE_QUERY = "select distinct(sd.ID) from ZDBSharedDatabase sd inner join ZDBDBShareInfo si on sd.ID=si.DBID where si.ZUID IN (${USER_ZUID:NUMBER_ARRAY}) OR (si.EMAILID IN (${EMAILIDS:OBJECT_ARRAY}) AND si.ZUID = -10) and sd.OWNER_ZUID = ${OWNER_ZUID:LONG} and si.STATUS = 1";
	public static final int sd_ID=0;
	/**
	 * In DUMMY_QUERY the NUMBER_ARRAY marker appears as 1,2,3, the OBJECT_ARRAY marker as the
	 * quoted strings "1","2","3" and the LONG marker as 1, so both array markers sit inside IN
	 * (...) lists.
	 */
	public static final String DUMMY_QUERY = "select distinct(sd.ID) from ZDBSharedDatabase sd inner join ZDBDBShareInfo si on sd.ID=si.DBID where si.ZUID IN (1,2,3) OR (si.EMAILID IN (\"1\",\"2\",\"3\") AND si.ZUID = -10) and sd.OWNER_ZUID = 1 and si.STATUS = 1";

	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String EMAILIDS = "EMAILIDS";

		public static final String USER_ZUID_TYPE = "NUMBER_ARRAY";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String EMAILIDS_TYPE = "OBJECT_ARRAY";

	}
}
