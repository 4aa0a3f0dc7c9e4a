/*
 * Holds a query that returns the id and display name of active objects named Tasks or TimeKey in
 * databases whose connector service name is projects.
 */
package com.zoho.reports.sql.constants;

public class GETALLPROJECTTABLEWITHNAMETASK_TASKKEY {
	public static final String QUERY_NAME = "GetAllProjectTableWithNameTask_TaskKey";
	/**
	 * The filters sit in the join condition of an inner join, so they restrict rows just as a
	 * WHERE clause would. DISPLAYNAME is returned so the caller can tell the two names apart.
	 */
	public static final String TEMPLATE_QUERY = "select  o.ID, o.DISPLAYNAME from ZDBDBObject o join ConnectorDBInfo c on o.DBID = c.DBID and c.SERVICENAME='projects' and o.DISPLAYNAME in ('Tasks','TimeKey') and o.STATUS=1";
	public static final String DUMMY_QUERY = "select  o.ID, o.DISPLAYNAME from ZDBDBObject o join ConnectorDBInfo c on o.DBID = c.DBID and c.SERVICENAME='projects' and o.DISPLAYNAME in ('Tasks','TimeKey') and o.STATUS=1";
	public static final int o_ID =  0;
	public static final String o_ID_KEY =  "o_ID";
	public static final int o_DISPLAYNAME =  1;
	public static final String o_DISPLAYNAME_KEY =  "o_DISPLAYNAME";
	public static class ARGS {
	}
}
