/*
 * Holds a query that takes no arguments and pairs each RESOURCEID in
 * AM_Script_Resource_Attributes_Mapper with its ATTRIBUTEID. Rows are kept only where RESOURCEID
 * equals a TYPEID in AM_MONITOR_TYPES with BASETYPE 'Script Monitor' and AMCREATED 'NO'.
 */
package com.zoho.reports.sql.constants;

public class GETCUSTOMMONITORSCALARATTRINFOFROMAPM
{
	public static final String QUERY_NAME = "GetCustomMonitorScalarAttrInfoFromAPM";

	public static final String DUMMY_QUERY = "select sram.RESOURCEID as \"RESOURCEID\", sram.ATTRIBUTEID AS \"ATTRIBUTEID\" from AM_Script_Resource_Attributes_Mapper sram left join AM_MONITOR_TYPES mt on    sram.RESOURCEID=mt.TYPEID where mt.BASETYPE='Script Monitor' and mt.AMCREATED='NO'";

	public static final String TEMPLATE_QUERY = "select sram.RESOURCEID as \"RESOURCEID\", sram.ATTRIBUTEID AS \"ATTRIBUTEID\" from AM_Script_Resource_Attributes_Mapper sram left join AM_MONITOR_TYPES mt on    sram.RESOURCEID=mt.TYPEID where mt.BASETYPE='Script Monitor' and mt.AMCREATED='NO'";
 
	/**
	 * Here RESOURCEID holds a monitor type's TYPEID, since the join compares it with mt.TYPEID.
	 */
	public static final String RESOURCEID_KEY = "RESOURCEID";
	public static final int RESOURCEID = 0;

	public static final String ATTRIBUTEID_KEY = "ATTRIBUTEID";
	public static final int ATTRIBUTEID = 1;


	public static class ARGS 
	{
	}
}
