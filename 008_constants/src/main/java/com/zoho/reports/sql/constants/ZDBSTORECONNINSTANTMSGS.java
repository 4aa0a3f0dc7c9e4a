/*
 * Holds an insert that records one message for a connection in ConnInstantMsgs, with the caller
 * supplying ID, SERVICE, MSG, CONNDBINFOID and CREATEDTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBSTORECONNINSTANTMSGS
{
	public static final String QUERY_NAME="ZDBStoreConnInstantMsgs";
	/**
	 * The column list is explicit, so the table's column order does not matter; SERVICE and MSG go
	 * inside single quotes, while ID, CONNDBINFOID and CREATEDTIME are bare longs.
	 */
	public static final String TEMPLATE_QUERY="INSERT INTO ConnInstantMsgs(ID,SERVICE,MSG,CONNDBINFOID,CREATEDTIME)  VALUES (${ID:LONG},'${SERVICE:STRING}','${MSG:STRING}',${CONNDBINFOID:LONG},${CREATEDTIME:LONG})";
	public static final String DUMMY_QUERY="INSERT INTO ConnInstantMsgs(ID,SERVICE,MSG,CONNDBINFOID,CREATEDTIME)  VALUES (1,'STRING_SERVICE','STRING_MSG',1,1)";

	public static class ARGS
	{
		public static final String MSG = "MSG";
		public static final String MSG_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String SERVICE = "SERVICE";
		public static final String SERVICE_TYPE = "STRING";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String CREATEDTIME = "CREATEDTIME";
		public static final String CREATEDTIME_TYPE = "LONG";
	}
}
