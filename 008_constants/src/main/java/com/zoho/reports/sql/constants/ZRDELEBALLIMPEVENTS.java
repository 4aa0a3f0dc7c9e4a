/*
 * Holds a DELETE that removes every EventBrite import event of one connection whatever its STATUS,
 * with the single LONG argument described in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZRDELEBALLIMPEVENTS
{
	public static final String QUERY_NAME = "ZRDelEBAllImpEvents";
	public static final String TEMPLATE_QUERY = "delete from ZREventBriteImpEvents where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZREventBriteImpEvents where CONNDBINFOID = 1";
	
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
