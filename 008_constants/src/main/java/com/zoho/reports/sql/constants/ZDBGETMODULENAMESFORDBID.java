/*
 * Describes a query that returns the module identifier and object id of each ConnectorModuleInfo
 * row whose object belongs to the given database id. Because the join is inner, objects with no
 * ConnectorModuleInfo row are left out, and indexes 0 and 1 follow the select order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMODULENAMESFORDBID
{
	public static final String QUERY_NAME = "ZDBGetModuleNamesForDBID";
	public static final String TEMPLATE_QUERY = "select c.MODULEIDENTIFIER, obj.ID from ConnectorModuleInfo c join ZDBDBObject obj on obj.ID = c.OBJID where obj.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select c.MODULEIDENTIFIER, obj.ID from ConnectorModuleInfo c join ZDBDBObject obj on obj.ID = c.OBJID where obj.DBID = 1";
	public static final int c_MODULEIDENTIFIER = 0;
	public static final String c_MODULEIDENTIFIER_KEY = "c_MODULEIDENTIFIER";
	public static final int obj_ID = 1;
	public static final String obj_ID_KEY = "obj_ID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
