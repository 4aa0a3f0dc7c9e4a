/*
 * Holds a query that takes no arguments and maps each managed object to its monitor type, for
 * types with BASETYPE 'Script Monitor' and AMCREATED 'NO'.
 */
package com.zoho.reports.sql.constants;

public class GETCUSTOMMONITORTEMPLATEINFOFROMAPM
{
	public static final String QUERY_NAME = "GetCustomMonitorTemplateInfoFromAPM";

	public static final String DUMMY_QUERY = "select mt.TYPEID as \"TEMPLATEID\", mo.RESOURCEID as \"RESOURCEID\" from AM_ManagedObject mo join AM_MONITOR_TYPES mt on mo.TYPE=mt.TYPENAME where    mt.BASETYPE='Script Monitor' and mt.AMCREATED='NO'";

	public static final String TEMPLATE_QUERY = "select mt.TYPEID as \"TEMPLATEID\", mo.RESOURCEID as \"RESOURCEID\" from AM_ManagedObject mo join AM_MONITOR_TYPES mt on mo.TYPE=mt.TYPENAME where    mt.BASETYPE='Script Monitor' and mt.AMCREATED='NO'";
 
	/**
	 * TEMPLATEID is the alias of mt.TYPEID and comes first in the select list, so it takes index 0
	 * ahead of RESOURCEID.
	 */
	public static final String TEMPLATEID_KEY = "TEMPLATEID";
	public static final int TEMPLATEID = 0;

	public static final String RESOURCEID_KEY = "RESOURCEID";
	public static final int RESOURCEID = 1;


	public static class ARGS 
	{
	}
}
