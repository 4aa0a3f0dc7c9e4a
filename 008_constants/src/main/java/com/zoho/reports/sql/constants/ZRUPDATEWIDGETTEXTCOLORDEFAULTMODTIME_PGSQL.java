/*
 * Postgres form of the view modtime stamp: ZDBDBObject is the update target and the two widget
 * tables are joined in FROM through VIEWID and ID. Like the MySQL form, it must run before the
 * color reset, whose -1 values no longer meet its filter.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEWIDGETTEXTCOLORDEFAULTMODTIME_PGSQL {
	public static final String QUERY_NAME = "ZRUpdateWidgetTextColorDefaultModTime_pgsql";
	/**
	 * ${MODTIME:LONG} appears four times and takes one value, so all four columns end up equal,
	 * for example 5000 in each.
	 */
	public static final String  TEMPLATE_QUERY  = "UPDATE ZDBDBObject AS zdbdb"+
" SET"+
" LASTCONFIGMODTIME = ${MODTIME:LONG}, LASTMODIFIEDTIME = ${MODTIME:LONG}, LASTDESIGNMODTIME = ${MODTIME:LONG}, LASTDATAMODTIME = ${MODTIME:LONG}"+
"FROM"+
" ZAWidgetConfig AS wc, ZAWidgetProperty AS wp"+
" WHERE (wc.VIEWID = zdbdb.ID AND wc.ID = wp.ID)"+
"AND (wc.POSITION != 'kpi')"+
"AND ((wc.POSITION = 'opr1' AND wc.POSITIONKEY = 'OPERATION' AND wp.COLOR = 0)"+
"OR (wc.POSITIONKEY != 'OPERATION' AND wc.POSITIONKEY != 'POSITIVE' AND wc.POSITIONKEY != 'NEGATIVE' AND wp.COLOR = 4210752))" ;
	public static final String  DUMMY_QUERY  = "UPDATE ZDBDBObject AS zdbdb"+
" SET"+
" LASTCONFIGMODTIME = 1, LASTMODIFIEDTIME = 1, LASTDESIGNMODTIME = 1, LASTDATAMODTIME = 1"+
" FROM"+
" ZAWidgetConfig AS wc, ZAWidgetProperty AS wp"+
" WHERE (wc.VIEWID = zdbdb.ID AND wc.ID = wp.ID)"+
"AND (wc.POSITION != 'kpi')"+
"AND ((wc.POSITION = 'opr1' AND wc.POSITIONKEY = 'OPERATION' AND wp.COLOR = 0)"+
"OR (wc.POSITIONKEY != 'OPERATION' AND wc.POSITIONKEY != 'POSITIVE' AND wc.POSITIONKEY != 'NEGATIVE' AND wp.COLOR = 4210752))" ;

	public static class ARGS{
	public static final String MODTIME="MODTIME";
	public static final String MODTIME_TYPE="LONG";
	}
}
