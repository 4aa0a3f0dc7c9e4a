/*
 * Names a MySQL multi-table delete and the typed arguments it takes; ARGS pairs each slot name in
 * TEMPLATE_QUERY with its type string.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVARIABLEENTRIESFORADMINTAKEOVER 
{
public static class ARGS
{
public static final String DBID = "DBID";
public static final String DBID_TYPE = "LONG";
public static final String OLD_ZUID = "OLD_ZUID";
public static final String OLD_ZUID_TYPE = "LONG";
}
public static final String QUERY_NAME = "ZDBUpdateVariableEntriesForAdminTakeOver";
/**
 * Only rows joined to a ZRUserVariable of the given DBID are removed, so values held under the
 * same ZUIDGROUPID for other databases stay.
 */
public static final String TEMPLATE_QUERY = "delete uv from  ZRVariableValue uv join ZRUserVariable var on var.ID = uv.VARID  where uv.ZUIDGROUPID= ${OLD_ZUID:LONG} and var.DBID = ${DBID:LONG}";
public static final String DUMMY_QUERY = "delete uv from  ZRVariableValue uv join ZRUserVariable var on var.ID = uv.VARID  where uv.ZUIDGROUPID= 1 and var.DBID = 1";
}
