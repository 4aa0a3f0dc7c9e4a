/*
 * Marks every distinct ID in ZDBRelatedLookup with the object property AQL_Process_In_Child set to
 * 'true'. It uses MySQL's on duplicate key update, so a rerun only rewrites the value.
 */
package com.zoho.reports.sql.constants;

public class ZR3M124PROCESSINCHILD
{


	public static final String TEMPLATE_QUERY = "insert into ZDBDBObjectProps select distinct(ID) , 'AQL_Process_In_Child','true' from ZDBRelatedLookup on duplicate key update PROPVALUE = 'true'";
	public static final String DUMMY_QUERY = "insert into ZDBDBObjectProps select distinct(ID) , 'AQL_Process_In_Child','true' from ZDBRelatedLookup on duplicate key update PROPVALUE = 'true'";

	public static class ARGS
	{
	}

	public static final String QUERY_NAME = "ZR3M124ProcessInChild";


}
