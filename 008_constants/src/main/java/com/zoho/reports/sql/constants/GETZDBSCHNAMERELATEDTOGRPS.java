/*
 * Holds a named SQL template that pairs each scheduled group ID with the SCHEDULENAME of its
 * ZDBMailSchedule, joining through ZDBScheduledGroups on INSTANCE_ID. It keeps only groups in the
 * given list whose ZDBDBGroup belongs to DBID.
 */
package com.zoho.reports.sql.constants;

public class GETZDBSCHNAMERELATEDTOGRPS {
	public static final String QUERY_NAME = "GetZDBSchNameRelatedToGrps";
	public static final String TEMPLATE_QUERY = "select schGrps.GROUPID,mailSch.SCHEDULENAME from ZDBMailSchedule mailSch "
			+ "       inner join ZDBScheduledGroups schGrps on mailSch.INSTANCE_ID=schGrps.INSTANCE_ID "
			+ "       inner join ZDBDBGroup dbGrp on dbGrp.GROUPID = schGrps.GROUPID "
			+ "       where schGrps.GROUPID in (${GROUPIDS:NUMBER_ARRAY}) and dbGrp.DBID = ${DBID:LONG}";
	/**
	 * Here the NUMBER_ARRAY placeholder becomes 1,2,3, while the LONG DBID becomes 1.
	 */
	public static final String DUMMY_QUERY = "select schGrps.GROUPID,mailSch.SCHEDULENAME from ZDBMailSchedule mailSch "
			+ "       inner join ZDBScheduledGroups schGrps on mailSch.INSTANCE_ID=schGrps.INSTANCE_ID "
			+ "       inner join ZDBDBGroup dbGrp on dbGrp.GROUPID = schGrps.GROUPID "
			+ "       where schGrps.GROUPID in (1,2,3) and dbGrp.DBID = 1";
	
	public static final int schGrps_GROUPID = 0;
	public static final String schGrps_GROUPID_KEY = "schGrps_GROUPID";
	/**
	 * The index is 1 because SCHEDULENAME is the second selected column, after GROUPID at 0. A
	 * group with several schedules yields one row per schedule.
	 */
	public static final int mailSch_SCHEDULENAME = 1;
	public static final String mailSch_SCHEDULENAME_KEY = "mailSch_SCHEDULENAME";
	
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String GROUPIDS = "GROUPIDS";
		public static final String GROUPIDS_TYPE = "NUMBER_ARRAY";
		
		}
}
