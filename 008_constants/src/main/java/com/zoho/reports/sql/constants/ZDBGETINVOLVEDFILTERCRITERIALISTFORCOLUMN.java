/*
 * Names one query that lists the filter criteria of view permissions that involve any of the given
 * columns. It returns the permission row ID, the object ID and the criteria.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVOLVEDFILTERCRITERIALISTFORCOLUMN {
public static final String QUERY_NAME = "ZDBGetInvolvedFilterCriteriaListForColumn";
/**
 * distinct(zfcc.PERMROWID) applies DISTINCT to the whole row, and the parentheses only group, so a
 * permission that touches two listed columns appears once. Only objects whose ZDBDBObject row has
 * STATUS=1 are kept.
 */
public static final String TEMPLATE_QUERY = "select distinct(zfcc.PERMROWID),zvp.OBJID,zvp.FILTERCRITERIA from ZDBViewPermission zvp "+
                      "inner join ZDBFilterCriteriaColumns zfcc on zvp.ID=zfcc.PERMROWID inner join ZDBDBObject zdbObj on "+
                      "zvp.OBJID=zdbObj.ID where zfcc.INVOLVEDCOLUMNS IN (${COLIDS:NUMBER_ARRAY}) and zdbObj.STATUS=1";
public static final String DUMMY_QUERY = "select distinct(zfcc.PERMROWID),zvp.OBJID,zvp.FILTERCRITERIA from ZDBViewPermission zvp "+
                      "inner join ZDBFilterCriteriaColumns zfcc on zvp.ID=zfcc.PERMROWID inner join ZDBDBObject zdbObj on "+
                      "zvp.OBJID=zdbObj.ID where zfcc.INVOLVEDCOLUMNS IN (1,2,3) and zdbObj.STATUS=1";
/**
 * The key keeps the zfcc_ prefix even though the first select item is wrapped in distinct(...).
 */
public static final int zfcc_PERMROWID = 0;
public static final String zfcc_PERMROWID_KEY = "zfcc_PERMROWID";
public static final int zvp_OBJID = 1;
public static final String zvp_OBJID_KEY = "zvp_OBJID";
public static final int zvp_FILTERCRITERIA = 2;
public static final String zvp_FILTERCRITERIA_KEY = "zvp_FILTERCRITERIA";
public static class ARGS
{
public static final String COLIDS = "COLIDS";
public static final String COLIDS_TYPE = "NUMBER_ARRAY";
}}
