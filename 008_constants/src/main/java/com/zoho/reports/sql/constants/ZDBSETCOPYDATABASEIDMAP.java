package com.zoho.reports.sql.constants;

/**
 * Names a multi-row insert into CopyDatabaseIDSMap that fills DBID, DESTINATIONIDS and TEMPLATEIDS
 * from one two-dimensional argument.
 */
public class ZDBSETCOPYDATABASEIDMAP
{

public static class ARGS
{
public static final String IDMAP = "IDMAP";
/**
 * OBJECT_2D_ARRAY supplies all of the text after values, so one call can insert many rows.
 */
public static final String IDMAP_TYPE = "OBJECT_2D_ARRAY";
}

public static final String QUERY_NAME = "ZDBSetCopyDatabaseIDMap";
public static final String TEMPLATE_QUERY = "insert into CopyDatabaseIDSMap(DBID, DESTINATIONIDS, TEMPLATEIDS) values ${IDMAP:OBJECT_2D_ARRAY}";
public static final String DUMMY_QUERY = "insert into CopyDatabaseIDSMap(DBID, DESTINATIONIDS, TEMPLATEIDS) values (1,'one'),(2,'two')";

}
