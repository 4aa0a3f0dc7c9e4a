/*
 * Names a query that lists MODULEIDENTIFIER and OBJID for connector modules whose object belongs
 * to one DBID with STATUS 1. The module's ConnectorDBInfo must also have SERVICENAME 'creator' and
 * DELETESTATUS 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCREATORIMPFORMSINDB
{
	public static final String QUERY_NAME = "ZDBGetCreatorImpFormsInDB";
	/**
	 * The joins are inner, so a module lacking its ConnectorDBInfo or ZDBDBObject row drops out.
	 * The service name is a literal in the SQL, not an argument.
	 */
	public static final String TEMPLATE_QUERY = "select MODULEIDENTIFIER,OBJID from ConnectorModuleInfo cmi inner join ConnectorDBInfo cdi on cmi.CONNDBINFOID=cdi.CONNDBINFOID inner join ZDBDBObject obj on cmi.OBJID=obj.ID where obj.DBID=${DBID:LONG} and obj.STATUS=1 and cdi.SERVICENAME='creator' and cdi.DELETESTATUS = 0;";
	public static final String DUMMY_QUERY = "select MODULEIDENTIFIER,OBJID from ConnectorModuleInfo cmi inner join ConnectorDBInfo cdi on cmi.CONNDBINFOID=cdi.CONNDBINFOID inner join ZDBDBObject obj on cmi.OBJID=obj.ID where obj.DBID=1 and obj.STATUS=1 and cdi.SERVICENAME='creator' and cdi.DELETESTATUS = 0;";

	/**
	 * These keys carry no alias prefix because the select list names the columns without one.
	 */
	public static final int MODULEIDENTIFIER = 0;
	public static final String MODULEIDENTIFIER_KEY = "MODULEIDENTIFIER";
	public static final int OBJID = 1;
	public static final String OBJID_KEY = "OBJID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
