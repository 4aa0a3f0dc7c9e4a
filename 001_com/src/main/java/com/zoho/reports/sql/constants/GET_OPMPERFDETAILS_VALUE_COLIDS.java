/*
 * Holds a select template over column details, tables and objects, together with its sample, its
 * single SERVICENAME argument and the positions of its two result columns.
 */
package com.zoho.reports.sql.constants;

/**
 * Table id and column id of the "Value" column of each "OPM Performance Details" table in the live
 * workspaces of the service's connectors (MySQL form of Get_OPMPerfDetails_Value_ColIds_pgsql).
 */
public class GET_OPMPERFDETAILS_VALUE_COLIDS
{
	public static final String QUERY_NAME = "Get_OPMPerfDetails_Value_ColIds";
	/**
	 * The subquery keeps workspaces whose connector row has the given service name and
	 * DELETESTATUS 0 and whose database row has STATUS 1. The outer joins then keep only columns
	 * named Value in tables whose object has the display name given in the join. SERVICENAME is
	 * placed inside quotes.
	 */
	public static final String TEMPLATE_QUERY = "SELECT cd.TABLE_ID, cd.COLUMN_ID from ColumnDetails cd JOIN ZDBTable zdbt on (cd.TABLE_ID=zdbt.ID and cd.DISPLAY_NAME='Value') JOIN ZDBDBObject zdbobj on (zdbt.OBJID=zdbobj.ID and zdbobj.DISPLAYNAME='OPM Performance Details') WHERE zdbobj.DBID in (select cdi.DBID from ConnectorDBInfo cdi JOIN ZDBDatabase zdb on zdb.ID=cdi.DBID WHERE cdi.SERVICENAME='${SERVICENAME:STRING}' and cdi.DELETESTATUS=0 and zdb.STATUS=1)";
	public static final String DUMMY_QUERY = "SELECT cd.TABLE_ID, cd.COLUMN_ID from ColumnDetails cd JOIN ZDBTable zdbt on (cd.TABLE_ID=zdbt.ID and cd.DISPLAY_NAME='Value') JOIN ZDBDBObject zdbobj on (zdbt.OBJID=zdbobj.ID and zdbobj.DISPLAYNAME='OPM Performance Details') WHERE zdbobj.DBID in (select cdi.DBID from ConnectorDBInfo cdi JOIN ZDBDatabase zdb on zdb.ID=cdi.DBID WHERE cdi.SERVICENAME='STRING_SERVICENAME' and cdi.DELETESTATUS=0 and zdb.STATUS=1)";

	public static class ARGS
	{
		public static final String SERVICENAME = "SERVICENAME";
		public static final String SERVICENAME_TYPE = "STRING";
	}
	public static final int cd_TABLE_ID = 0;
	public static final String cd_TABLE_ID_KEY = "cd_TABLE_ID";
	public static final int cd_COLUMN_ID = 1;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
}
