/*
 * Holds a named select that reports, as 'true' or 'false' in column isRemote, whether the database
 * holding table TABLEID was created by the given service.
 */
package com.zoho.reports.sql.constants;

public class ISREMOTETABLE {
	public static final String QUERY_NAME = "isRemoteTable";
	/**
	 * The table reaches its ZDBDBObject row through OBJID, then ZDBDatabase through DBID. A missed
	 * join, or an object STATUS other than 1, returns no row.
	 */
	public static final String TEMPLATE_QUERY = "select IF(zdbdb.CREATEDBYSERVICE='${SERVICE:STRING}', 'true', 'false')"
			+ " as isRemote"
			+ " from ZDBDBObject zdbobj"
			+ " inner join ZDBTable zdbtab on zdbobj.ID=zdbtab.OBJID"
			+ " inner join ZDBDatabase zdbdb on zdbobj.DBID = zdbdb.ID"
			+ " where zdbtab.ID= ${TABLEID:LONG} and zdbobj.STATUS=1";
	public static final String DUMMY_QUERY = "select IF(zdbdb.CREATEDBYSERVICE='STRING_SERVICE', 'true', 'false')"
			+ " as isRemote"
			+ " from ZDBDBObject zdbobj"
			+ " inner join ZDBTable zdbtab on zdbobj.ID=zdbtab.OBJID"
			+ " inner join ZDBDatabase zdbdb on zdbobj.DBID = zdbdb.ID"
			+ " where zdbtab.ID= 1 and zdbobj.STATUS=1";
	
	
	public static class ARGS {
			public static final String TABLEID = "TABLEID";
			public static final String TABLEID_TYPE = "LONG";
			public static final String SERVICE = "SERVICE";
			public static final String SERVICE_TYPE = "STRING";
	
	}
	
	
	public static final int isRemote  = 0;
	public static final String isRemote_KEY  = "isRemote";
}
