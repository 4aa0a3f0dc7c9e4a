/*
 * PostgreSQL form of the modification-time stamp, giving the same four ZDBDBObject columns one
 * MODTIME and choosing the target rows through a subquery, because PostgreSQL's UPDATE has no
 * inner join clause.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATELASTMODTIME_PGSQL
{
	public static final String QUERY_NAME = "ZAUpdateLastModTime_pgsql";
	
	/**
	 * The subquery collects the IDs of objects whose views hold a column instance used as
	 * DATA_AXIS by any listed conditional format, and an object reached through several formats is
	 * still updated only once.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set LASTCONFIGMODTIME = ${MODTIME:LONG},LASTMODIFIEDTIME = ${MODTIME:LONG},LASTDESIGNMODTIME = ${MODTIME:LONG}"
			+ ",LASTDATAMODTIME = ${MODTIME:LONG} where ID in (select e.ID from ZACondFormat c inner join ZAViewColInst d on c.DATA_AXIS = d.ID inner join ZDBDBObject e"
			+ "  on e.ID = d.VIEWID where c.ID IN (${CONDIDS:NUMBER_ARRAY}));";
	public static final String DUMMY_QUERY = "update ZDBDBObject set LASTCONFIGMODTIME = 1,LASTMODIFIEDTIME = 1,LASTDESIGNMODTIME = 1"
			+ ",LASTDATAMODTIME = 1 where ID in (select e.ID from ZACondFormat c inner join ZAViewColInst d on c.DATA_AXIS = d.ID inner join ZDBDBObject e"
			+ "  on e.ID = d.VIEWID where c.ID IN (1,2,3));";

	public static class ARGS
	{
		public static final String MODTIME = "MODTIME";
	        public static final String MODTIME_TYPE = "LONG";
	        public static final String CONDIDS = "CONDIDS";
	        public static final String CONDIDS_TYPE = "NUMBER_ARRAY";
	}

}
