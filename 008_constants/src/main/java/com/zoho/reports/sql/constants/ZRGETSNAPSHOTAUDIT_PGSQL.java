/*
 * Holds a named PostgreSQL query that counts successful snapshot audit rows per calendar day for a
 * set of snapshots within a time window. Execution start times are shifted by the caller's offset,
 * converted from milliseconds to seconds, and then grouped by their 'dd Mon YYYY' text. The ARGS
 * names and types match the ${NAME:TYPE} placeholders in TEMPLATE_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZRGETSNAPSHOTAUDIT_PGSQL
{
	public static final String QUERY_NAME = "ZRGetSnapshotAudit_pgsql";
	
	/**
	 * One output row per day. FROM and TO are inclusive and compare the raw EXESTARTTIME, while
	 * OFFSET only shifts the day label. Example: EXESTARTTIME 86400000 plus OFFSET 3600000 gives
	 * 90000 seconds, which a UTC session formats as "02 Jan 1970".
	 */
	public static final String TEMPLATE_QUERY = "select"+
	" to_char(to_timestamp((EXESTARTTIME + ${OFFSET:LONG})/1000),'dd Mon YYYY') as 'Date',"+
	"count(AUDITID)"+
	"from ZRSnapshotAudit where SNAPSHOTID IN (${SNAPSHOTIDS:NUMBER_ARRAY}) AND STATUS = 1"+
	" AND EXESTARTTIME >= ${FROM:LONG} AND EXESTARTTIME <= ${TO:LONG}"+
	"group by to_char(to_timestamp( (EXESTARTTIME + ${OFFSET:LONG})/1000),'dd Mon YYYY')";
	
	/**
	 * Same statement with literal values written in, including a three-element id list.
	 */
	public static final String DUMMY_QUERY = "select"+
	" to_char(to_timestamp((EXESTARTTIME + 1)/1000),'dd Mon YYYY') as 'Date',count(AUDITID)from ZRSnapshotAudit"+
	" where SNAPSHOTID IN (1,2,3) AND STATUS = 1"+
	" AND EXESTARTTIME >= 1 AND EXESTARTTIME <= 1group by"+
	" to_char(to_timestamp( (EXESTARTTIME + 1)/1000),'dd Mon YYYY')";
	
	public static class ARGS
	{
		public static final String SNAPSHOTIDS = "SNAPSHOTIDS";
		public static final String SNAPSHOTIDS_TYPE = "NUMBER_ARRAY";
		public static final String OFFSET = "OFFSET";
		public static final String OFFSET_TYPE = "LONG";
		public static final String FROM = "FROM";
		public static final String FROM_TYPE = "LONG";
		public static final String TO = "TO";
		public static final String TO_TYPE = "LONG";
	}
}
