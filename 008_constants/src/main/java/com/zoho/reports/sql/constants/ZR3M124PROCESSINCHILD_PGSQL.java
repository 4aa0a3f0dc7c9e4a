/*
 * PostgreSQL form of the AQL_Process_In_Child marking. On conflict over (objid,propkey) turns a
 * repeat into an update to 'true', and it needs a unique constraint on that pair.
 */
package com.zoho.reports.sql.constants;

public class ZR3M124PROCESSINCHILD_PGSQL
{


	public static final String TEMPLATE_QUERY = "insert into ZDBDBObjectProps select distinct(id) , 'AQL_Process_In_Child','true' from ZDBRelatedLookup on conflict (objid,propkey) do update set propvalue = 'true'";
	public static final String DUMMY_QUERY = "insert into ZDBDBObjectProps select distinct(id) , 'AQL_Process_In_Child','true' from ZDBRelatedLookup on conflict (objid,propkey) do update set propvalue = 'true'";

	public static class ARGS
	{
	}

	public static final String QUERY_NAME = "ZR3M124ProcessInChild_pgsql";


}
