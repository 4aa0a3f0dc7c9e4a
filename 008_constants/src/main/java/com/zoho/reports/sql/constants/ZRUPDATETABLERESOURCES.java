/*
 * Batch form of the ZRTableResource upsert. One OBJECT_2D_ARRAY argument supplies every VALUES
 * row, and each clashing row adds its ROWCOUNT to the stored count.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATETABLERESOURCES
{
	public static final String QUERY_NAME = "ZRUpdateTableResources";
static public class ARGS
{
static public final String VALUES = "VALUES";
static public final String VALUES_TYPE = "OBJECT_2D_ARRAY";
	
}
/**
 * The placeholder takes the whole row list, so the template has no parentheses around it.
 */
public static final String TEMPLATE_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT ) VALUES ${VALUES:OBJECT_2D_ARRAY}  ON DUPLICATE KEY UPDATE ROWCOUNT=ROWCOUNT+values(ROWCOUNT)";
public static final String DUMMY_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT ) VALUES (1,'one'),(2,'two')  ON DUPLICATE KEY UPDATE ROWCOUNT=ROWCOUNT+values(ROWCOUNT)";
}
