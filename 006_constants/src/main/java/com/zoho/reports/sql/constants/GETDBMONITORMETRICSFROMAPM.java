/*
 * Defines one named SQL query that reads archived metric rows for a chosen set of attributes from
 * a table whose name is given at run time, and ties each row to the parent resource of the child
 * object it was recorded for. ARGS lists every ${NAME:TYPE} placeholder in TEMPLATE_QUERY with its
 * type. The int constants give each selected column's zero-based position, and the _KEY constants
 * give its key name.
 */
package com.zoho.reports.sql.constants;

public class GETDBMONITORMETRICSFROMAPM{
   public static class ARGS{
   		public static final  String  STARTTIME = "STARTTIME";
   		public static final  String  STARTTIME_TYPE = "LONG";
   		public static final  String  TABLENAME = "TABLENAME";
   		public static final  String  TABLENAME_TYPE = "STRING";
   		public static final  String  ENDTIME = "ENDTIME";
   		public static final  String  ENDTIME_TYPE = "LONG";
   		public static final  String  ATTRIBUTEID = "ATTRIBUTEID";
   		public static final  String  ATTRIBUTEID_TYPE = "NUMBER_ARRAY";
   }
	public static final String QUERY_NAME = "GetDBMonitorMetricsFromAPM";
	/**
	 * Rows must satisfy ENDTIME < ARCHIVEDTIME <= STARTTIME, so STARTTIME is the later bound. For
	 * example, ENDTIME 1000 and STARTTIME 2000 select times 1001 through 2000, while a STARTTIME
	 * at or below ENDTIME returns nothing. A child with several parent mappings yields one row per
	 * parent.
	 */
	public static final String TEMPLATE_QUERY = "SELECT parentmo.RESOURCEID, data.ATTRIBUTEID, childmo.DISPLAYNAME as ATTRIBUTENAME,data.MINVALUE as MINVALUE, data.MAXVALUE as MAXVALUE, data.TOTAL as TOTAL,    data.TOTALCOUNT as TOTALCOUNT, data.ARCHIVEDTIME as POLLEDTIME FROM ${TABLENAME:STRING} data INNER JOIN AM_ManagedObject childmo ON data.RESID = childmo.RESOURCEID    INNER JOIN AM_PARENTCHILDMAPPER pcm on pcm.CHILDID = data.RESID INNER JOIN AM_ManagedObject parentmo ON pcm.PARENTID = parentmo.RESOURCEID WHERE    data.ATTRIBUTEID in (${ATTRIBUTEID:NUMBER_ARRAY}) AND data.DURATION = 2 and ARCHIVEDTIME > ${ENDTIME:LONG} AND ARCHIVEDTIME <= ${STARTTIME:LONG}";
	/**
	 * Same text as TEMPLATE_QUERY, with TABLENAME written as STRING_TABLENAME, the attribute list
	 * as 1,2,3 and both times as 1.
	 */
	public static final String DUMMY_QUERY = "SELECT parentmo.RESOURCEID, data.ATTRIBUTEID, childmo.DISPLAYNAME as ATTRIBUTENAME,data.MINVALUE as MINVALUE, data.MAXVALUE as MAXVALUE, data.TOTAL as TOTAL,    data.TOTALCOUNT as TOTALCOUNT, data.ARCHIVEDTIME as POLLEDTIME FROM STRING_TABLENAME data INNER JOIN AM_ManagedObject childmo ON data.RESID = childmo.RESOURCEID    INNER JOIN AM_PARENTCHILDMAPPER pcm on pcm.CHILDID = data.RESID INNER JOIN AM_ManagedObject parentmo ON pcm.PARENTID = parentmo.RESOURCEID WHERE    data.ATTRIBUTEID in (1,2,3) AND data.DURATION = 2 and ARCHIVEDTIME > 1 AND ARCHIVEDTIME <= 1";
	/**
	 * parentmo.RESOURCEID has no alias, so its key joins the table alias and the column with an
	 * underscore.
	 */
	public static final int parentmo_RESOURCEID = 0;
	public static final  String parentmo_RESOURCEID_KEY = "parentmo_RESOURCEID";
	public static final int data_ATTRIBUTEID = 1;
	public static final  String data_ATTRIBUTEID_KEY = "data_ATTRIBUTEID";
	public static final int ATTRIBUTENAME = 2;
	public static final  String ATTRIBUTENAME_KEY = "ATTRIBUTENAME";
	public static final int MINVALUE = 3;
	public static final  String MINVALUE_KEY = "MINVALUE";
	public static final int MAXVALUE = 4;
	public static final  String MAXVALUE_KEY = "MAXVALUE";
	public static final int TOTAL = 5;
	public static final  String TOTAL_KEY = "TOTAL";
	public static final int TOTALCOUNT = 6;
	public static final  String TOTALCOUNT_KEY = "TOTALCOUNT";
	public static final int POLLEDTIME = 7;
	public static final  String POLLEDTIME_KEY = "POLLEDTIME";
}
