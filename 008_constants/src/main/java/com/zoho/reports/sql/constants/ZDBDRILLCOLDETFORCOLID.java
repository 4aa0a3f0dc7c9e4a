/*
 * Holds the SQL that lists drill-down links for one view whose source column matches a given
 * column id, with the position and key of each of its eleven result columns and the name and type
 * of its two placeholders. Each ${NAME:TYPE} placeholder in TEMPLATE_QUERY has a matching pair in
 * ARGS. DUMMY_QUERY is the same statement with every placeholder replaced by 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBDRILLCOLDETFORCOLID
{
public static final String QUERY_NAME="ZDBDrillColDetForColId";
/**
 * Both ZDBColumn joins keep a row only when that column's STATUS is non-zero, so a link whose
 * source or target column has STATUS 0 is dropped. The WHERE test on cd.COLUMN_ID discards rows
 * where the left join to ColumnDetails found nothing, so only source columns that have a
 * ColumnDetails row come back. The target's display name from ddc can still be null.
 */
public static final String TEMPLATE_QUERY="select dd.ID,dd.COLUMN_ID," +
		"dd.DRILL_COLID," +
		"dd.ADDONTYPE," +
		"dd.OPERATION," +
		"dd.DRILLCOL_ADDONTYPE," +
		"dd.DRILLCOL_OPERATION," +
		"cd.DISPLAY_NAME," +
		"ddc.DISPLAY_NAME," +
		"dbc.PARENTVIEWID," +
		"ddbc.PARENTVIEWID " +
		"from ZDBDrillDown dd inner join ZDBColumn dbc on dd.COLUMN_ID=dbc.ID and dbc.STATUS !=0 and dd.VIEWID = ${VIEWID:LONG} " +
		"inner join ZDBColumn ddbc on dd.DRILL_COLID=ddbc.ID and ddbc.STATUS !=0 and dd.VIEWID = ${VIEWID:LONG} " +
		"left join ColumnDetails cd on cd.COLUMN_ID=dd.COLUMN_ID " +
		"left join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLID "+
		"where cd.COLUMN_ID=${COLID:LONG}";
public static final String DUMMY_QUERY="select dd.ID,dd.COLUMN_ID," +
		"dd.DRILL_COLID," +
		"dd.ADDONTYPE," +
		"dd.OPERATION," +
		"dd.DRILLCOL_ADDONTYPE," +
		"dd.DRILLCOL_OPERATION," +
		"cd.DISPLAY_NAME," +
		"ddc.DISPLAY_NAME," +
		"dbc.PARENTVIEWID," +
		"ddbc.PARENTVIEWID " +
		"from ZDBDrillDown dd inner join ZDBColumn dbc on dd.COLUMN_ID=dbc.ID and dbc.STATUS !=0 and dd.VIEWID = 1 " +
		"inner join ZDBColumn ddbc on dd.DRILL_COLID=ddbc.ID and ddbc.STATUS !=0 and dd.VIEWID = 1 " +
		"left join ColumnDetails cd on cd.COLUMN_ID=dd.COLUMN_ID " +
		"left join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLID "+
		"where cd.COLUMN_ID=1";
/**
 * Zero-based positions in the select list, each paired with a key built from the table alias and
 * the column name. cd_DISPLAY_NAME (7) and ddc_DISPLAY_NAME (8) tell the two DISPLAY_NAME columns
 * apart only by alias.
 */
public static final int dd_ID=0;
public static final String dd_ID_KEY="dd_ID";
public static final int dd_COLUMN_ID=1;
public static final String dd_COLUMN_ID_KEY="dd_COLUMN_ID";
public static final int dd_DRILL_COLID=2;
public static final String dd_DRILL_COLID_KEY="dd_DRILL_COLID";
public static final int dd_ADDONTYPE=3;
public static final String dd_ADDONTYPE_KEY="dd_ADDONTYPE";
public static final int dd_OPERATION=4;
public static final String dd_OPERATION_KEY="dd_OPERATION";
public static final int dd_DRILLCOL_ADDONTYPE=5;
public static final String dd_DRILLCOL_ADDONTYPE_KEY="dd_DRILLCOL_ADDONTYPE";
public static final int dd_DRILLCOL_OPERATION=6;
public static final String dd_DRILLCOL_OPERATION_KEY="dd_DRILLCOL_OPERATION";
public static final int cd_DISPLAY_NAME=7;
public static final String cd_DISPLAY_NAME_KEY="cd_DISPLAY_NAME";
public static final int ddc_DISPLAY_NAME=8;
public static final String ddc_DISPLAY_NAME_KEY="ddc_DISPLAY_NAME";
public static final int dbc_PARENTVIEWID=9;
public static final String dbc_PARENTVIEWID_KEY="dbc_PARENTVIEWID";
public static final int ddbc_PARENTVIEWID=10;
public static final String ddbc_PARENTVIEWID_KEY="ddbc_PARENTVIEWID";

public static class ARGS
{
public static final String VIEWID="VIEWID";
public static final String VIEWID_TYPE="LONG";
public static final String COLID="COLID";
public static final String COLID_TYPE="LONG";
}
}
