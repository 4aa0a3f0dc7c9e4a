/*
 * Holds a query that takes no arguments and lists PARENTID, CHILDID pairs from
 * AM_PARENTCHILDMAPPER. A pair is kept only when its parent is a managed object whose monitor type
 * has BASETYPE 'Script Monitor' and AMCREATED 'NO'.
 */
package com.zoho.reports.sql.constants;

public class GETCUSTOMMONITORPCMAPPERFROMAPM
{
	public static final String QUERY_NAME = "GetCustomMonitorPCMapperFromAPM";

	public static final String DUMMY_QUERY = "select pcm.PARENTID as \"PARENTID\",pcm.CHILDID as \"CHILDID\" from AM_PARENTCHILDMAPPER pcm left join AM_ManagedObject mo on pcm.PARENTID=mo.RESOURCEID left join    AM_MONITOR_TYPES mt on mo.TYPE=mt.TYPENAME where mt.BASETYPE = 'Script Monitor' and mt.AMCREATED='NO'";

	/**
	 * WHERE filters on mt columns, so mapper rows with no matching object or type drop out despite
	 * the left joins.
	 */
	public static final String TEMPLATE_QUERY = "select pcm.PARENTID as \"PARENTID\",pcm.CHILDID as \"CHILDID\" from AM_PARENTCHILDMAPPER pcm left join AM_ManagedObject mo on pcm.PARENTID=mo.RESOURCEID left join    AM_MONITOR_TYPES mt on mo.TYPE=mt.TYPENAME where mt.BASETYPE = 'Script Monitor' and mt.AMCREATED='NO'";
 
	public static final String PARENTID_KEY = "PARENTID";
	public static final int PARENTID = 0;

	public static final String CHILDID_KEY = "CHILDID";
	public static final int CHILDID = 1;


	public static class ARGS 
	{
	}
}
