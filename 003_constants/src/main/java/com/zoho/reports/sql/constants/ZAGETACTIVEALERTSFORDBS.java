/*
 * Holds a named SQL query that pairs database names with alert names. Each alert is joined through
 * its view object to that object's database, and only alerts with STATUS 1 in the databases given
 * by the DBIDS list are kept.
 */
package com.zoho.reports.sql.constants;

public class ZAGETACTIVEALERTSFORDBS 
{
	public static final String QUERY_NAME = "ZAGetActiveAlertsForDBs";
	public static final String TEMPLATE_QUERY = "select db.NAME,alert.NAME from ZRAlert alert inner join ZDBDBObject obj on obj.ID = alert.VIEWID inner join ZDBDatabase db on db.ID = obj.DBID where alert.STATUS = 1 and db.ID in (${DBIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select db.NAME,alert.NAME from ZRAlert alert inner join ZDBDBObject obj on obj.ID = alert.VIEWID inner join ZDBDatabase db on db.ID = obj.DBID where alert.STATUS = 1 and db.ID in (1,2,3)";


	/**
	 * Both keys take the table alias as a prefix, which keeps db.NAME and alert.NAME apart.
	 */
	public static final int db_NAME = 0;

	public static final String db_NAME_KEY = "db_NAME";

	public static final int alert_NAME = 1;

	public static final String alert_NAME_KEY = "alert_NAME";


	public static class ARGS 
	{
		public static final String DBIDS = "DBIDS";

		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
	}
}
