/*
 * Keeps a MySQL update, in template and sample form, that sets ZAWidgetProperty.COLOR to -1 on
 * rows joined to non-'kpi' ZAWidgetConfig rows still holding one of two literal colors. The
 * modtime query filters on those same colors, so it must run before this one.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEWIDGETTEXTCOLORDEFAULTCOLOR {
	public static final String QUERY_NAME = "ZRUpdateWidgetTextColorDefaultColor";
	/**
	 * A NULL POSITION or POSITIONKEY makes the != tests unknown, so such rows are never reset.
	 */
	public static final String  TEMPLATE_QUERY  = "UPDATE ZAWidgetConfig wc INNER JOIN ZAWidgetProperty wp ON wc.ID = wp.IDS"+
" ET"+
" wp.COLOR = -1"+
" WHERE (wc.POSITION != 'kpi')"+
"AND ((wc.POSITION = 'opr1' AND wc.POSITIONKEY = 'OPERATION' AND wp.COLOR = 0)"+
"OR (wc.POSITIONKEY != 'OPERATION' AND wc.POSITIONKEY != 'POSITIVE' AND wc.POSITIONKEY != 'NEGATIVE' AND wp.COLOR = 4210752))" ;
	public static final String  DUMMY_QUERY  = "UPDATE ZAWidgetConfig wc INNER JOIN ZAWidgetProperty wp ON wc.ID = wp.IDS"+
" ET"+
" wp.COLOR = -1"+
" WHERE (wc.POSITION != 'kpi')"+
"AND ((wc.POSITION = 'opr1' AND wc.POSITIONKEY = 'OPERATION' AND wp.COLOR = 0)"+
"OR (wc.POSITIONKEY != 'OPERATION' AND wc.POSITIONKEY != 'POSITIVE' AND wc.POSITIONKEY != 'NEGATIVE' AND wp.COLOR = 4210752))" ;

	public static class ARGS{
	}
}
