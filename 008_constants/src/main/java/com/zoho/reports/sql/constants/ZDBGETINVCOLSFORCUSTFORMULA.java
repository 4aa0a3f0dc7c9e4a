/*
 * Names one query that lists DISPLAY_NAME for the active columns that a given column refers to
 * through ZDBDervRefColumns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVCOLSFORCUSTFORMULA {
public static final String QUERY_NAME = "ZDBGetInvColsForCustFormula";
/**
 * TYPE is always the literal 1, the same tag the first branch of ZDBGETINVCOLSFORAGGFORMULA gives
 * to column rows. Both queries keep cd_DISPLAY_NAME at position 0 and TYPE at position 1. STATUS
 * is checked only on ZDBColumn, not on the reference rows or ColumnDetails.
 */
public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME,1 as \"TYPE\" from ZDBColumn zdbcol  "+
                                            " inner join ZDBDervRefColumns zdbrc on zdbcol.ID=zdbrc.REFERREDCOL  "+
                                            " inner join ColumnDetails cd on cd.COLUMN_ID=zdbcol.ID  "+
                                            " where zdbrc.COLUMNID = ${COLUMNID:LONG} and zdbcol.STATUS=1";
public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME,1 as \"TYPE\" from ZDBColumn zdbcol  "+
                                            " inner join ZDBDervRefColumns zdbrc on zdbcol.ID=zdbrc.REFERREDCOL  "+
                                            " inner join ColumnDetails cd on cd.COLUMN_ID=zdbcol.ID  "+
                                            " where zdbrc.COLUMNID = 1 and zdbcol.STATUS=1";
public static final int cd_DISPLAY_NAME = 0;
public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
public static final int TYPE = 1;
public static final String TYPE_KEY = "TYPE";
public static class ARGS
{
public static final String COLUMNID = "COLUMNID";
public static final String COLUMNID_TYPE = "LONG";
}}
