/*
 * Names one query that returns a PERMROWID of a view permission whose filter criteria involve the
 * given column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVOLVEDCOLSPERMSROWSIDS {
public static final String QUERY_NAME = "ZDBGetInvolvedColsPermsRowsIds";
/**
 * limit 1 returns at most one row, and with no ORDER BY the row returned is not fixed when several
 * match. An empty result means no permission row involves the column.
 */
public static final String TEMPLATE_QUERY = "select zfcc.PERMROWID from ZDBViewPermission zvp inner join ZDBFilterCriteriaColumns "+
                                            "zfcc on zvp.ID=zfcc.PERMROWID where zfcc.INVOLVEDCOLUMNS = ${COLID:LONG} limit 1";
public static final String DUMMY_QUERY = "select zfcc.PERMROWID from ZDBViewPermission zvp inner join ZDBFilterCriteriaColumns "+
                                            "zfcc on zvp.ID=zfcc.PERMROWID where zfcc.INVOLVEDCOLUMNS = 1 limit 1";
public static final int zfcc_PERMROWID = 0;
public static final String zfcc_PERMROWID_KEY = "zfcc_PERMROWID";
public static class ARGS
{
public static final String COLID = "COLID";
public static final String COLID_TYPE = "LONG";
}}
