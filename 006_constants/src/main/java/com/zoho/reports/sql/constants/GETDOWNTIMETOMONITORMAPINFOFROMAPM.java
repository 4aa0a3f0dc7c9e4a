/*
 * Pairs task ids with resource ids from AM_TASKIDRESOURCEIDMAPPER. It keeps only pairs whose
 * resource exists in AM_MANAGEDOBJECT and that match a condition the caller supplies.
 */
package com.zoho.reports.sql.constants;

public class GETDOWNTIMETOMONITORMAPINFOFROMAPM{
   public static class ARGS{
   		public static final  String  CRITERIA = "CRITERIA";
   		public static final  String  CRITERIA_TYPE = "STRING";
   }
	public static final String QUERY_NAME = "GetDowntimeToMonitorMapInfoFromAPM";
	/**
	 * The CRITERIA text is inserted whole after where, so it must be a complete boolean condition.
	 * DUMMY_QUERY uses 1=1 there, which keeps every row.
	 */
	public static final String TEMPLATE_QUERY = "select TASKID, mo.RESOURCEID from AM_TASKIDRESOURCEIDMAPPER mapper inner join AM_MANAGEDOBJECT mo on mapper.RESOURCEID = mo.RESOURCEID    where ${CRITERIA:UNVALIDATED_CRITERIA}";
	public static final String DUMMY_QUERY = "select TASKID, mo.RESOURCEID from AM_TASKIDRESOURCEIDMAPPER mapper inner join AM_MANAGEDOBJECT mo on mapper.RESOURCEID = mo.RESOURCEID    where 1=1";
	public static final int TASKID = 0;
	public static final  String TASKID_KEY = "TASKID";
	public static final int mo_RESOURCEID = 1;
	public static final  String mo_RESOURCEID_KEY = "mo_RESOURCEID";
}
