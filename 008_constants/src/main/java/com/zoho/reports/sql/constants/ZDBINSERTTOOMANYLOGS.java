/*
 * Holds one parameterised insert into ZDBErrorTable under a query name, a sample copy with each
 * placeholder filled, and the keys and type tags of its placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSERTTOOMANYLOGS {

	public static final String QUERY_NAME = "ZDBInsertTooManyLogs";

	/**
	 * Only four values vary and every other column is a fixed literal. LOGTABLE appears twice, so
	 * one argument fills both spots: LOGTABLE X with QUEUESIZE 5000 gives Message 'Current X Queue
	 * size is 5000' and RequestUrl 'X'.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBErrorTable (__ZDBID,SessionId,RequestId,Action,HttpStatus,TimeOfRequest,TimeTaken,ErrorCode,UserId,Message,RequestUrl,ServerIp) values  (1,'TOO_MANY_ERRORS',1,'TOO_MANY_ERRORS',500,${TIMEOFERROR:LONG},0,'TOO_MANY_ERRORS',-1,'Current ${LOGTABLE:STRING} Queue size is ${QUEUESIZE:LONG}','${LOGTABLE:STRING}','${SERVERIP:STRING}')";

	public static final String DUMMY_QUERY = "insert into ZDBErrorTable (__ZDBID,SessionId,RequestId,Action,HttpStatus,TimeOfRequest,TimeTaken,ErrorCode,UserId,Message,RequestUrl,ServerIp) values  (1,'TOO_MANY_ERRORS',1,'TOO_MANY_ERRORS',500,1,0,'TOO_MANY_ERRORS',-1,'Current STRING_LOGTABLE Queue size is 1','STRING_LOGTABLE','STRING_SERVERIP')";

	public static class ARGS{
		public static final String TIMEOFERROR = "TIMEOFERROR";
		public static final String TIMEOFERROR_TYPE = "LONG";
		public static final String LOGTABLE = "LOGTABLE";
		public static final String LOGTABLE_TYPE = "STRING";
		public static final String SERVERIP = "SERVERIP";
		public static final String SERVERIP_TYPE = "STRING";
		public static final String QUEUESIZE = "QUEUESIZE";
		public static final String QUEUESIZE_TYPE = "LONG";
	}
}
