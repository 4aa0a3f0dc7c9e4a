/*
 * Holds an upsert template that adds a row count to ZRTableResource for one DBID and TABLEID. The
 * ARGS constants name each ${NAME:TYPE} placeholder and its LONG type tag.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATETABLERESOURCE
{
	public static final String QUERY_NAME = "ZRUpdateTableResource";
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
 * On a clash with any unique key of the table, the count is added rather than replaced: a stored
 * 100 plus an incoming 5 leaves 105.
 */
public static final String TEMPLATE_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT ) VALUES (${DBID:LONG}, ${TABLEID:LONG}, ${ROWCOUNT:LONG}) ON DUPLICATE KEY UPDATE ROWCOUNT=ROWCOUNT+values(ROWCOUNT)";
public static final String DUMMY_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT ) VALUES (1, 1, 1) ON DUPLICATE KEY UPDATE ROWCOUNT=ROWCOUNT+values(ROWCOUNT)";
}
