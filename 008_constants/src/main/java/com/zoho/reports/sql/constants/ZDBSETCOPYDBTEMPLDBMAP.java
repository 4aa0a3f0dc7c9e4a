package com.zoho.reports.sql.constants;

/**
 * Holds an insert that records one pairing of a database id with its template database id in
 * CopyDBTemplateDBMap.
 */
public class ZDBSETCOPYDBTEMPLDBMAP
{

public static class ARGS
{
public static final String DBID = "DBID";
public static final String DBID_TYPE = "LONG";
public static final String TEMPLATEDBID = "TEMPLATEDBID";
public static final String TEMPLATEDBID_TYPE = "LONG";
}

public static final String QUERY_NAME = "ZDBSetCopyDBTemplDBMap";
/**
 * Both LONG arguments go in unquoted. The dummy uses 1 for each, so it parses with no values
 * bound.
 */
public static final String TEMPLATE_QUERY = "insert into CopyDBTemplateDBMap(DBID, TEMPLATEDBID) values(${DBID:LONG}, ${TEMPLATEDBID:LONG})";
public static final String DUMMY_QUERY = "insert into CopyDBTemplateDBMap(DBID, TEMPLATEDBID) values(1, 1)";

}
