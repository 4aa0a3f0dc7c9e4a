/*
 * Counts the Event rows newer than FROMTIME, leaving out those whose TEXT is DISTR_DUMMY. For each
 * group of IDs it reports that count with the lowest and highest ID.
 */
package com.zoho.reports.sql.constants;

public class GETEVENTRANGEFROMAPM{
   public static class ARGS{
   		public static final  String  FROMTIME = "FROMTIME";
   		public static final  String  FROMTIME_TYPE = "LONG";
   }
	public static final String QUERY_NAME = "GetEventRangeFromAPM";
	/**
	 * Rows are grouped by id/10000000. With integer division, IDs 5 and 9999999 share a group and
	 * 10000000 starts the next one. There is no ORDER BY, so the groups come back in no set order.
	 */
	public static final String TEMPLATE_QUERY = "Select count(*) as COUNT, MIN(ID) as MINID, MAX(ID) as MAXID from Event where TEXT != 'DISTR_DUMMY' and TTIME > ${FROMTIME:LONG} group by id/10000000";
	public static final String DUMMY_QUERY = "Select count(*) as COUNT, MIN(ID) as MINID, MAX(ID) as MAXID from Event where TEXT != 'DISTR_DUMMY' and TTIME > 1 group by id/10000000";
	public static final int COUNT = 0;
	public static final  String COUNT_KEY = "COUNT";
	public static final int MINID = 1;
	public static final  String MINID_KEY = "MINID";
	public static final int MAXID = 2;
	public static final  String MAXID_KEY = "MAXID";
}
