/*
 * Writes one time value into all four modification-time columns of every ZDBDBObject that owns the
 * given conditional formats, using MySQL's multi-table update syntax.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATELASTMODTIME
{
	public static final String QUERY_NAME = "ZAUpdateLastModTime";
	
	/**
	 * The join follows ZACondFormat.DATA_AXIS to a ZAViewColInst row and then its VIEWID to
	 * ZDBDBObject, and MODTIME appears four times but is one argument, while CONDIDS fills the IN
	 * list, as 1,2,3 in the sample.
	 */
	public static final String TEMPLATE_QUERY = "update ZACondFormat c inner join ZAViewColInst d on c.DATA_AXIS = d.ID inner join ZDBDBObject e"
			+ "  on e.ID = d.VIEWID set e.LASTCONFIGMODTIME = ${MODTIME:LONG},e.LASTMODIFIEDTIME = ${MODTIME:LONG},e.LASTDESIGNMODTIME = ${MODTIME:LONG}"
			+ ",e.LASTDATAMODTIME = ${MODTIME:LONG} where c.ID IN (${CONDIDS:NUMBER_ARRAY});";
	public static final String DUMMY_QUERY = "update ZACondFormat c inner join ZAViewColInst d on c.DATA_AXIS = d.ID inner join ZDBDBObject e"
			+ "  on e.ID = d.VIEWID set e.LASTCONFIGMODTIME = 1,e.LASTMODIFIEDTIME = 1,e.LASTDESIGNMODTIME = 1"
			+ ",e.LASTDATAMODTIME = 1 where c.ID IN (1,2,3);";

	public static class ARGS
	{
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
		public static final String CONDIDS = "CONDIDS";
		public static final String CONDIDS_TYPE = "NUMBER_ARRAY";
	}

}
