/*
 * PostgreSQL variant of the batch ZRTableResource upsert, which fills every row from the single
 * VALUES argument.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATETABLERESOURCES_PGSQL
{
	public static final String QUERY_NAME = "ZRUpdateTableResources_pgsql";
static public class ARGS
{
static public final String VALUES = "VALUES";
static public final String VALUES_TYPE = "OBJECT_2D_ARRAY";
	
}
/**
 * ON CONFLICT names TABLEID as the clash key, and EXCLUDED holds the incoming row, so a stored 100
 * and an incoming 5 become 105.
 */
public static final String TEMPLATE_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT ) VALUES ${VALUES:OBJECT_2D_ARRAY}         ON CONFLICT (TABLEID) DO UPDATE SET ROWCOUNT=ZRTableResource.ROWCOUNT+EXCLUDED.ROWCOUNT";
public static final String DUMMY_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT ) VALUES (1,'one'),(2,'two')         ON CONFLICT (TABLEID) DO UPDATE SET ROWCOUNT=ZRTableResource.ROWCOUNT+EXCLUDED.ROWCOUNT";
}
