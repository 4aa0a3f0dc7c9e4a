/*
 * Holds a named SQL query that returns the stored push-model rows for each object with STATUS 1 in
 * one database, by joining ZServicePushModelInfo to ZDBDBObject on OBJID. Its six columns come
 * back in the same order that the insert query ZAINSZSERVICEPUSHMODELCONNINFO writes them.
 */
package com.zoho.reports.sql.constants;

public class ZAGETZSERVICEPUSHMODELCONNINFO 
{
	public static final String QUERY_NAME = "ZAGetZServicePushModelConnInfo";
	public static final String TEMPLATE_QUERY = "select EXPORTID,ENTITY,ORGID,OBJID,ZUID,SERVICENAME from ZServicePushModelInfo pm "
			+ "inner join ZDBDBObject zdb on pm.OBJID = zdb.ID "
			+ "where zdb.DBID= ${DBID:LONG} and zdb.STATUS = 1;";
	public static final String DUMMY_QUERY = "select EXPORTID,ENTITY,ORGID,OBJID,ZUID,SERVICENAME from ZServicePushModelInfo pm "
			+ "inner join ZDBDBObject zdb on pm.OBJID = zdb.ID "
			+ "where zdb.DBID= 1 and zdb.STATUS = 1;";


	/**
	 * Keys have no alias prefix since the select list names its columns bare, with EXPORTID at
	 * position 0.
	 */
	public static final int EXPORTID = 0;

	public static final String EXPORTID_KEY = "EXPORTID";

	public static final int ENTITY = 1;

	public static final String ENTITY_KEY = "ENTITY";

	public static final int ORGID = 2;

	public static final String ORGID_KEY = "ORGID";

	public static final int OBJID = 3;

	public static final String OBJID_KEY = "OBJID";

	public static final int ZUID = 4;

	public static final String ZUID_KEY = "ZUID";

	public static final int SERVICENAME = 5;

	public static final String SERVICENAME_KEY = "SERVICENAME";


	public static class ARGS 
	{
		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";
	}
}
