/*
 * Holds a DELETE that removes the EventBrite import events with STATUS 2 for one connection,
 * together with the name and type of its single argument.
 */
package com.zoho.reports.sql.constants;

public class ZRDELALLEVENTSTOBEDELETED
{
	public static final String QUERY_NAME = "ZRDelAllEventsToBeDeleted";
	public static final String TEMPLATE_QUERY = "delete from ZREventBriteImpEvents where STATUS = 2 and CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZREventBriteImpEvents where STATUS = 2 and CONNDBINFOID = 1";
	
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
