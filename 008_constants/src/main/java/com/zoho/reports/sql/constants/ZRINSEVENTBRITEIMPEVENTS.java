/*
 * Holds a MySQL-style multi-row upsert into ZREventBriteImpEvents whose rows come from one
 * OBJECT_2D_ARRAY argument.
 */
package com.zoho.reports.sql.constants;

public class ZRINSEVENTBRITEIMPEVENTS {
	public static final String QUERY_NAME = "ZRInsEventBriteImpEvents";
	/**
	 * The marker stands for the whole list of parenthesised row tuples, as in the DUMMY_QUERY, in
	 * column order. On a duplicate key, only STATUS is replaced.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZREventBriteImpEvents (CONNDBINFOID,EVENTID,STATUS) values ${EVENTSINFO:OBJECT_2D_ARRAY} on duplicate key update "
		+ "STATUS=values(STATUS)";

	public static final String DUMMY_QUERY = "insert into ZREventBriteImpEvents (CONNDBINFOID,EVENTID,STATUS) values (1,'one'),(2,'two') on duplicate key update "
		+ "STATUS=values(STATUS)";

	public static class ARGS {
		public static final String EVENTSINFO = "EVENTSINFO";
		public static final String EVENTSINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
