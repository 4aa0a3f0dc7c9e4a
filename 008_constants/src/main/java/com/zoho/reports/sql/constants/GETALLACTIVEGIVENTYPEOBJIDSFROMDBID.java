/*
 * Holds a query that lists ZDBDBObject ids in one DBID with a given TYPE and a true status.
 */
package com.zoho.reports.sql.constants;

public class GETALLACTIVEGIVENTYPEOBJIDSFROMDBID {
	public static final String QUERY_NAME = "GetAllActiveGivenTypeObjidsFromDBID";
	/**
	 * Status is compared with the literal true, so only DBID and TYPE take arguments.
	 */
	public static final String TEMPLATE_QUERY = "select id from ZDBDBObject where dbid = ${DBID:LONG} and type = ${TYPE:LONG} and status = true";
	public static final String DUMMY_QUERY = "select id from ZDBDBObject where dbid = 1 and type = 1 and status = true";
	/**
	 * Single result column at position 0.
	 */
	public static final int id =  0;
	public static final String id_KEY =  "id";
	public static class ARGS {
	public static final String DBID ="DBID";
	public static final String DBID_TYPE ="LONG";
	public static final String TYPE ="TYPE";
	public static final String TYPE_TYPE ="LONG";
	}
}
