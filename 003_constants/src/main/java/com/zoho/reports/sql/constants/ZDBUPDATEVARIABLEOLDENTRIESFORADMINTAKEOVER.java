/*
 * Names a MySQL multi-table delete over ZRUserValue and its typed arguments; ARGS pairs each slot
 * name in TEMPLATE_QUERY with its LONG type.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVARIABLEOLDENTRIESFORADMINTAKEOVER 
{
public static class ARGS
{
public static final String DBID = "DBID";
public static final String DBID_TYPE = "LONG";
public static final String OLD_ZUID = "OLD_ZUID";
public static final String OLD_ZUID_TYPE = "LONG";
}
public static final String QUERY_NAME = "ZDBUpdateVariableOldEntriesForAdminTakeOver";
/**
 * This matches on uv.ZUID rather than ZUIDGROUPID, and the join limits the delete to values of
 * variables whose DBID is the given one.
 */
public static final String TEMPLATE_QUERY = "delete uv from  ZRUserValue uv join ZRUserVariable var on var.ID = uv.VARID  where uv.ZUID= ${OLD_ZUID:LONG} and var.DBID = ${DBID:LONG}";
public static final String DUMMY_QUERY = "delete uv from  ZRUserValue uv join ZRUserVariable var on var.ID = uv.VARID  where uv.ZUID= 1 and var.DBID = 1";
}
