/*
 * Fetches the drill-down rows of one view. Each ZDBDrillDown row pairs a source column with a
 * drill column, and the query adds both columns' display names and parent view ids. The int and
 * _KEY constants address the eleven result columns by SELECT position, and the table aliases tell
 * apart the two DISPLAY_NAME columns and the two PARENTVIEWID columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBDRILLCOLDET {

	public static final String QUERY_NAME = "ZDBDrillColDet";
	/**
	 * The two inner joins drop a drill row when either column is missing from ZDBColumn or has
	 * STATUS 0. The left joins keep the row when ColumnDetails has no entry, leaving that display
	 * name null.
	 */
	public static final String TEMPLATE_QUERY = "select dd.ID,dd.COLUMN_ID,dd.DRILL_COLID,dd.ADDONTYPE,dd.OPERATION,dd.DRILLCOL_ADDONTYPE,dd.DRILLCOL_OPERATION,cd.DISPLAY_NAME,ddc.DISPLAY_NAME,dbc.PARENTVIEWID,ddbc.PARENTVIEWID from ZDBDrillDown dd inner join ZDBColumn dbc on dd.COLUMN_ID=dbc.ID and dbc.STATUS !=0 inner join ZDBColumn ddbc on dd.DRILL_COLID=ddbc.ID and ddbc.STATUS !=0 left join ColumnDetails cd on cd.COLUMN_ID=dd.COLUMN_ID left join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLID where dd.VIEWID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select dd.ID,dd.COLUMN_ID,dd.DRILL_COLID,dd.ADDONTYPE,dd.OPERATION,dd.DRILLCOL_ADDONTYPE,dd.DRILLCOL_OPERATION,cd.DISPLAY_NAME,ddc.DISPLAY_NAME,dbc.PARENTVIEWID,ddbc.PARENTVIEWID from ZDBDrillDown dd inner join ZDBColumn dbc on dd.COLUMN_ID=dbc.ID and dbc.STATUS !=0 inner join ZDBColumn ddbc on dd.DRILL_COLID=ddbc.ID and ddbc.STATUS !=0 left join ColumnDetails cd on cd.COLUMN_ID=dd.COLUMN_ID left join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLID where dd.VIEWID=1";

	public static final int dd_ID = 000;
	public static final String dd_ID_KEY = "dd_ID";
	public static final int dd_COLUMN_ID = 001;
	public static final String dd_COLUMN_ID_KEY = "dd_COLUMN_ID";
	public static final int dd_DRILL_COLID = 002;
	public static final String dd_DRILL_COLID_KEY = "dd_DRILL_COLID";
	public static final int dd_ADDONTYPE = 003;
	public static final String dd_ADDONTYPE_KEY = "dd_ADDONTYPE";
	public static final int dd_OPERATION = 004;
	public static final String dd_OPERATION_KEY = "dd_OPERATION";
	public static final int dd_DRILLCOL_ADDONTYPE = 005;
	public static final String dd_DRILLCOL_ADDONTYPE_KEY = "dd_DRILLCOL_ADDONTYPE";
	public static final int dd_DRILLCOL_OPERATION = 006;
	public static final String dd_DRILLCOL_OPERATION_KEY = "dd_DRILLCOL_OPERATION";
	public static final int cd_DISPLAY_NAME = 007;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	/**
	 * A leading zero makes a Java int literal octal, so 000 to 007 equal 0 to 7. From 8 onward the
	 * values must be written without a leading zero, because 08 would not compile.
	 */
	public static final int ddc_DISPLAY_NAME = 8;
	public static final String ddc_DISPLAY_NAME_KEY = "ddc_DISPLAY_NAME";
	public static final int dbc_PARENTVIEWID = 9;
	public static final String dbc_PARENTVIEWID_KEY = "dbc_PARENTVIEWID";
	public static final int ddbc_PARENTVIEWID = 10;
	public static final String ddbc_PARENTVIEWID_KEY = "ddbc_PARENTVIEWID";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}


}
