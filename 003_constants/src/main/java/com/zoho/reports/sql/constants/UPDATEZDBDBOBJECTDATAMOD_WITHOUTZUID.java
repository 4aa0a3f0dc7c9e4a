/*
 * Stamps a batch of ZDBDBObject rows, chosen by an ID list, with one modification time and sets no
 * user column.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZDBDBOBJECTDATAMOD_WITHOUTZUID
{
	public static final String QUERY_NAME = "UpdateZDBDBObjectDataMod_WithoutZUID";

	/**
	 * MODTIME fills both LASTMODIFIEDTIME and LASTDATAMODTIME, so the two end up equal; OBJID is a
	 * NUMBER_ARRAY written as a comma list such as 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set  LASTMODIFIEDTIME=${MODTIME:LONG},LASTDATAMODTIME=${MODTIME:LONG} where ID in (${OBJID:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "update ZDBDBObject set  LASTMODIFIEDTIME=1,LASTDATAMODTIME=1 where ID in (1,2,3)";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";

		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "NUMBER_ARRAY";
	}

}
