/*
 * PostgreSQL variant of the single-row ZRTableResource upsert, which takes DBID, TABLEID and
 * ROWCOUNT as LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATETABLERESOURCE_PGSQL
{
	public static final String QUERY_NAME = "ZRUpdateTableResource_pgsql";
static public class ARGS
{
static public final String ROWCOUNT = "ROWCOUNT";
static public final String ROWCOUNT_TYPE = "LONG";
static public final String TABLEID = "TABLEID";
static public final String TABLEID_TYPE = "LONG";
static public final String DBID = "DBID";
static public final String DBID_TYPE = "LONG";
	
}
/**
 * A conflict is detected on TABLEID alone. A second insert for the same TABLEID under a different
 * DBID still adds to the existing row's ROWCOUNT, and DBID is not updated.
 */
public static final String TEMPLATE_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT ) VALUES (${DBID:LONG}, ${TABLEID:LONG}, ${ROWCOUNT:LONG})        ON CONFLICT (TABLEID) DO UPDATE SET  ROWCOUNT=ZRTableResource.ROWCOUNT+EXCLUDED.ROWCOUNT";
public static final String DUMMY_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT ) VALUES (1, 1, 1)        ON CONFLICT (TABLEID) DO UPDATE SET  ROWCOUNT=ZRTableResource.ROWCOUNT+EXCLUDED.ROWCOUNT";
}
