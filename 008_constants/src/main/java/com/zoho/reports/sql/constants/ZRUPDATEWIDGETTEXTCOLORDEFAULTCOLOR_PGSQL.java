/*
 * Postgres form of the widget color reset: UPDATE ... FROM joins ZAWidgetConfig on equal ID and
 * sets COLOR to -1 under the same filter as the MySQL form.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEWIDGETTEXTCOLORDEFAULTCOLOR_PGSQL {
	public static final String QUERY_NAME = "ZRUpdateWidgetTextColorDefaultColor_pgsql";
	/**
	 * Only two cases match. One is position 'opr1' with key 'OPERATION' and COLOR 0. The other is
	 * a key other than OPERATION, POSITIVE or NEGATIVE with COLOR 4210752. An 'opr1' OPERATION row
	 * with COLOR 4210752 therefore stays as it is.
	 */
	public static final String  TEMPLATE_QUERY  = "UPDATE ZAWidgetProperty AS wp"+
" SET"+
" COLOR = -1"+
" FROM"+
" ZAWidgetConfig AS wc"+
" WHERE wc.ID = wp.ID"+
" AND wc.POSITION != 'kpi'"+
"AND ((wc.POSITION = 'opr1' AND wc.POSITIONKEY = 'OPERATION' AND wp.COLOR = 0)"+
"OR (wc.POSITIONKEY != 'OPERATION' AND wc.POSITIONKEY != 'POSITIVE' AND wc.POSITIONKEY != 'NEGATIVE' AND wp.COLOR = 4210752))" ;
	public static final String  DUMMY_QUERY  = "UPDATE ZAWidgetProperty AS wp"+
" SET"+
" COLOR = -1"+
" FROM"+
" ZAWidgetConfig AS wc"+
" WHERE wc.ID = wp.ID"+
" AND wc.POSITION != 'kpi'"+
"AND ((wc.POSITION = 'opr1' AND wc.POSITIONKEY = 'OPERATION' AND wp.COLOR = 0)"+
"OR (wc.POSITIONKEY != 'OPERATION' AND wc.POSITIONKEY != 'POSITIVE' AND wc.POSITIONKEY != 'NEGATIVE' AND wp.COLOR = 4210752))" ;

	public static class ARGS{
	}
}
