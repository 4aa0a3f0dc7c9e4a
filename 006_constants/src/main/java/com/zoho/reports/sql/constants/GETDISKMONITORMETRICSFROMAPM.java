/*
 * Reads archived disk metric rows within a time window and names each disk, its parent resource
 * and the metric with its units. ARGS gives the two LONG window bounds. The int and _KEY constants
 * give the zero-based column positions and key names.
 */
package com.zoho.reports.sql.constants;

public class GETDISKMONITORMETRICSFROMAPM{
   public static class ARGS{
   		public static final  String  STARTTIME = "STARTTIME";
   		public static final  String  STARTTIME_TYPE = "LONG";
   		public static final  String  ENDTIME = "ENDTIME";
   		public static final  String  ENDTIME_TYPE = "LONG";
   }
	public static final String QUERY_NAME = "GetDiskMonitorMetricsFromAPM";
	/**
	 * The joins are written as a comma list with their conditions in WHERE, so a disk with no
	 * parent mapping is dropped, as is a row whose ATTRIBUTEID has no AM_ATTRIBUTES entry.
	 * ATTRIBUTENAME puts one space between the display name and the units, so Used and % give Used
	 * %. The window is ENDTIME < ARCHIVEDTIME <= STARTTIME.
	 */
	public static final String TEMPLATE_QUERY = "SELECT PARENT.RESOURCEID as RESOURCEID, CHILD.DISPLAYNAME AS DISKNAME, CONCAT(att.DISPLAYNAME, ' ',UNITS) as ATTRIBUTENAME, arch.MINVALUE as MINVALUE,    arch.MAXVALUE as MAXVALUE, arch.TOTAL as TOTAL, arch.TOTALCOUNT as TOTALCOUNT, arch.ARCHIVEDTIME as POLLEDTIME FROM AM_ManagedObject PARENT, AM_PARENTCHILDMAPPER,    AM_DISK_MinMaxAvgData arch, AM_ManagedObject CHILD, AM_ATTRIBUTES att WHERE CHILD.RESOURCEID=arch.RESID AND DURATION=2 and CHILD.TYPE='Disk' AND    PARENT.RESOURCEID=AM_PARENTCHILDMAPPER.PARENTID AND CHILD.RESOURCEID=AM_PARENTCHILDMAPPER.CHILDID and arch.ATTRIBUTEID=att.ATTRIBUTEID and    ARCHIVEDTIME > ${ENDTIME:LONG} AND ARCHIVEDTIME <= ${STARTTIME:LONG}";
	/**
	 * Same text as TEMPLATE_QUERY, with both time bounds written as 1.
	 */
	public static final String DUMMY_QUERY = "SELECT PARENT.RESOURCEID as RESOURCEID, CHILD.DISPLAYNAME AS DISKNAME, CONCAT(att.DISPLAYNAME, ' ',UNITS) as ATTRIBUTENAME, arch.MINVALUE as MINVALUE,    arch.MAXVALUE as MAXVALUE, arch.TOTAL as TOTAL, arch.TOTALCOUNT as TOTALCOUNT, arch.ARCHIVEDTIME as POLLEDTIME FROM AM_ManagedObject PARENT, AM_PARENTCHILDMAPPER,    AM_DISK_MinMaxAvgData arch, AM_ManagedObject CHILD, AM_ATTRIBUTES att WHERE CHILD.RESOURCEID=arch.RESID AND DURATION=2 and CHILD.TYPE='Disk' AND    PARENT.RESOURCEID=AM_PARENTCHILDMAPPER.PARENTID AND CHILD.RESOURCEID=AM_PARENTCHILDMAPPER.CHILDID and arch.ATTRIBUTEID=att.ATTRIBUTEID and    ARCHIVEDTIME > 1 AND ARCHIVEDTIME <= 1";
	/**
	 * Unlike the DB metric query, the parent id is aliased here, so its key is plain RESOURCEID.
	 */
	public static final int RESOURCEID = 0;
	public static final  String RESOURCEID_KEY = "RESOURCEID";
	public static final int DISKNAME = 1;
	public static final  String DISKNAME_KEY = "DISKNAME";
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
