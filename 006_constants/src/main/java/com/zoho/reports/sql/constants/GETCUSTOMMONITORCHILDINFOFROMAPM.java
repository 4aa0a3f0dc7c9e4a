/*
 * Holds a query that takes no arguments and returns RESOURCEID and DISPLAYNAME of managed objects
 * whose parent in AM_PARENTCHILDMAPPER is a managed object of a monitor type with BASETYPE 'Script
 * Monitor' and AMCREATED 'NO'.
 */
package com.zoho.reports.sql.constants;

public class GETCUSTOMMONITORCHILDINFOFROMAPM
{
	public static final String QUERY_NAME = "GetCustomMonitorChildInfoFromAPM";

	public static final String DUMMY_QUERY = "select mo.RESOURCEID as \"RESOURCEID\", mo.DISPLAYNAME as \"DISPLAYNAME\" from AM_ManagedObject mo left join AM_PARENTCHILDMAPPER pcm on mo.RESOURCEID=pcm.CHILDID    where pcm.PARENTID in (select amo.RESOURCEID from AM_ManagedObject amo left join AM_MONITOR_TYPES mt on amo.TYPE=mt.TYPENAME where mt.BASETYPE='Script Monitor'    and mt.AMCREATED='NO')";

	/**
	 * The aliases are double-quoted so the result columns keep the exact upper-case names held by
	 * the _KEY constants. Because WHERE tests pcm.PARENTID, objects with no mapper row drop out
	 * despite the left join.
	 */
	public static final String TEMPLATE_QUERY = "select mo.RESOURCEID as \"RESOURCEID\", mo.DISPLAYNAME as \"DISPLAYNAME\" from AM_ManagedObject mo left join AM_PARENTCHILDMAPPER pcm on mo.RESOURCEID=pcm.CHILDID    where pcm.PARENTID in (select amo.RESOURCEID from AM_ManagedObject amo left join AM_MONITOR_TYPES mt on amo.TYPE=mt.TYPENAME where mt.BASETYPE='Script Monitor'    and mt.AMCREATED='NO')";
 
	public static final String RESOURCEID_KEY = "RESOURCEID";
	public static final int RESOURCEID = 0;

	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
	public static final int DISPLAYNAME = 1;


	public static class ARGS 
	{
	}
}
