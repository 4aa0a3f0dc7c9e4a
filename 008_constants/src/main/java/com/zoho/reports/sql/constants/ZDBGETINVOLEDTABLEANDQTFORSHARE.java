/*
 * Names one query that finds the IDs of database objects that have a permission row shared to any
 * of the given IDs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVOLEDTABLEANDQTFORSHARE {
public static final String QUERY_NAME = "ZDBGetInvoledTableAndQTForShare";
/**
 * Only objects with TYPE 0 or 6 are kept. There is no DISTINCT, so an object shared to two of the
 * listed IDs comes back twice.
 */
public static final String TEMPLATE_QUERY = "select zdb.ID from ZDBDBObject zdb inner join ZDBViewPermission zv on zdb.ID=zv.OBJID "+
                                            " where zv.SHAREDTO IN (${SHAREDTO:NUMBER_ARRAY})  and zdb.TYPE in (0,6)";
public static final String DUMMY_QUERY = "select zdb.ID from ZDBDBObject zdb inner join ZDBViewPermission zv on zdb.ID=zv.OBJID "+
                                            " where zv.SHAREDTO IN (1,2,3)  and zdb.TYPE in (0,6)";
public static final int zdb_ID = 0;
public static final String zdb_ID_KEY = "zdb_ID";
public static class ARGS
{
public static final String SHAREDTO = "SHAREDTO";
public static final String SHAREDTO_TYPE = "NUMBER_ARRAY";
}}
