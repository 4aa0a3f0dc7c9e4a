/*
 * Holds a query that takes no arguments and covers each script table of a monitor type with
 * BASETYPE 'Script Monitor' and AMCREATED 'NO'. For each such table it returns the owning
 * SCRIPTID, the table name, and each ATTRIBUTEID whose GROUPID equals that table's TABLEID.
 */
package com.zoho.reports.sql.constants;

public class GETCUSTOMMONITORTABULARATTRINFOFROMAPM
{
	public static final String QUERY_NAME = "GetCustomMonitorTabularAttrInfoFromAPM";

	public static final String DUMMY_QUERY = "select st.SCRIPTID as \"RESOURCEID\", st.TABLENAME as \"TABLENAME\", cda.ATTRIBUTEID as \"ATTRIBUTEID\" from AM_CAM_DC_ATTRIBUTES cda join AM_SCRIPT_TABLES st on    cda.GROUPID=st.TABLEID join AM_MONITOR_TYPES mt on mt.TYPEID=st.SCRIPTID where mt.BASETYPE = 'Script Monitor' and mt.AMCREATED='NO'";

	public static final String TEMPLATE_QUERY = "select st.SCRIPTID as \"RESOURCEID\", st.TABLENAME as \"TABLENAME\", cda.ATTRIBUTEID as \"ATTRIBUTEID\" from AM_CAM_DC_ATTRIBUTES cda join AM_SCRIPT_TABLES st on    cda.GROUPID=st.TABLEID join AM_MONITOR_TYPES mt on mt.TYPEID=st.SCRIPTID where mt.BASETYPE = 'Script Monitor' and mt.AMCREATED='NO'";
 
	/**
	 * RESOURCEID is the alias of st.SCRIPTID, which the join equates with the type's TYPEID. Rows
	 * come one per attribute of each table, so a table's name repeats.
	 */
	public static final String RESOURCEID_KEY = "RESOURCEID";
	public static final int RESOURCEID = 0;

	public static final String TABLENAME_KEY = "TABLENAME";
	public static final int TABLENAME = 1;

	public static final String ATTRIBUTEID_KEY = "ATTRIBUTEID";
	public static final int ATTRIBUTEID = 2;


	public static class ARGS 
	{
	}
}
