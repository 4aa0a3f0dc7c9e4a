/*
 * Deletes the listed view objects from ZDBDBObject, but only those with STATUS 0 that also pass an
 * age or audit check tied to the owner of their database.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEVIEWS {

	public static final String QUERY_NAME = "ZDBDeleteViews";
	/**
	 * The left joins keep objects whose database or audit row is missing, and the CASE picks the
	 * rule. With no audit row, an object goes only if LASTDESIGNMODTIME <= TIMEPERIOD: with
	 * TIMEPERIOD 1000, an object changed at 900 is removed and one changed at 1100 is kept. With
	 * an audit row, only CAN_DELETE=1 counts and the time is ignored.
	 */
	public static final String TEMPLATE_QUERY = "delete zo from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = zd.OWNER_ZUID where zo.ID in (${VIEWIDS:NUMBER_ARRAY}) and zo.STATUS=0 and case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG} else ua.CAN_DELETE=1 end";
	public static final String DUMMY_QUERY = "delete zo from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = zd.OWNER_ZUID where zo.ID in (1,2,3) and zo.STATUS=0 and case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= 1 else ua.CAN_DELETE=1 end";

	public static class ARGS {
		public static final String TIMEPERIOD = "TIMEPERIOD";
		public static final String TIMEPERIOD_TYPE = "LONG";
		public static final String VIEWIDS = "VIEWIDS";
		public static final String VIEWIDS_TYPE = "NUMBER_ARRAY";
	}

}
