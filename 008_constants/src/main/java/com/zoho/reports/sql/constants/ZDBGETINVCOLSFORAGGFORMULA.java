/*
 * Names one query that lists the names an aggregate formula refers to and tags each row with a
 * TYPE of 1 or 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVCOLSFORAGGFORMULA {
public static final String QUERY_NAME = "ZDBGetInvColsForAggFormula";
/**
 * The first branch returns DISPLAY_NAME for active columns referred to through ZDBInvFormulaCols,
 * with TYPE 1. The second returns COLUMNNAME for active formula columns referred to through
 * ZDBInvAggFormulaCols, with TYPE 2. COLUMNID appears twice and both uses take the same value.
 * UNION drops duplicate rows. The result column is named after the first branch, so position 0
 * carries the key cd_DISPLAY_NAME even for TYPE 2 rows.
 */
public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME ,1 as \"TYPE\" from ZDBColumn zdbcol "+
                                            " inner join ZDBInvFormulaCols zdbrc on zdbcol.ID=zdbrc.REFERREDCOL "+
                                            " inner join ColumnDetails cd on cd.COLUMN_ID=zdbcol.ID "+
                                            " where zdbrc.FORMULA_ID=${COLUMNID:LONG} and zdbcol.STATUS=1 UNION select zdbfc.COLUMNNAME,2 as \"TYPE\" from ZDBFormulaColumn zdbfc inner join ZDBInvAggFormulaCols zdbinvaf on zdbfc.ID = zdbinvaf.REFERREDFORMULAID where zdbinvaf.FORMULA_ID =${COLUMNID:LONG} and zdbfc.STATUS=1";
public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME ,1 as \"TYPE\" from ZDBColumn zdbcol "+
                                            " inner join ZDBInvFormulaCols zdbrc on zdbcol.ID=zdbrc.REFERREDCOL "+
                                            " inner join ColumnDetails cd on cd.COLUMN_ID=zdbcol.ID "+
                                            " where zdbrc.FORMULA_ID=1 and zdbcol.STATUS=1 UNION select zdbfc.COLUMNNAME,2 as \"TYPE\" from ZDBFormulaColumn zdbfc inner join ZDBInvAggFormulaCols zdbinvaf on zdbfc.ID = zdbinvaf.REFERREDFORMULAID where zdbinvaf.FORMULA_ID =1 and zdbfc.STATUS=1";
public static final int cd_DISPLAY_NAME = 0;
public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
public static final int TYPE = 1;
public static final String TYPE_KEY = "TYPE";
public static class ARGS
{
public static final String COLUMNID = "COLUMNID";
public static final String COLUMNID_TYPE = "LONG";
}}
