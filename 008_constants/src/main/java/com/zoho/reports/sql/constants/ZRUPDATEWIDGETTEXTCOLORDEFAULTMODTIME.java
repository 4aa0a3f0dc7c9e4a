/*
 * Stamps one MODTIME value into four timestamp columns of every ZDBDBObject whose widgets match
 * the default-color filter, using a MySQL multi-table join. It reads wp.COLOR values that the
 * color reset overwrites with -1, so it finds nothing if run after that reset.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEWIDGETTEXTCOLORDEFAULTMODTIME {
	public static final String QUERY_NAME = "ZRUpdateWidgetTextColorDefaultModTime";
	/**
	 * A view with several matching widgets is still updated once, and all four columns get the
	 * same value, so the number of matches does not change the result.
	 */
	public static final String  TEMPLATE_QUERY  = "UPDATE ZAWidgetConfig wc INNER JOIN ZAWidgetProperty wp ON wc.ID = wp.IDINNER JOIN ZDBDBObject zdbdb ON wc.VIEWID = zdbdb.IDS"+
" ET"+
" zdbdb.LASTCONFIGMODTIME = ${MODTIME:LONG}, zdbdb.LASTMODIFIEDTIME = ${MODTIME:LONG}, zdbdb.LASTDESIGNMODTIME = ${MODTIME:LONG}, zdbdb.LASTDATAMODTIME = ${MODTIME:LONG}"+
"WHERE (wc.POSITION != 'kpi')"+
"AND ((wc.POSITION = 'opr1' AND wc.POSITIONKEY = 'OPERATION' AND wp.COLOR = 0)"+
"OR (wc.POSITIONKEY != 'OPERATION' AND wc.POSITIONKEY != 'POSITIVE' AND wc.POSITIONKEY != 'NEGATIVE' AND wp.COLOR = 4210752))" ;
	public static final String  DUMMY_QUERY  = "UPDATE ZAWidgetConfig wc INNER JOIN ZAWidgetProperty wp ON wc.ID = wp.IDINNER JOIN ZDBDBObject zdbdb ON wc.VIEWID = zdbdb.IDS"+
" ET"+
" zdbdb.LASTCONFIGMODTIME = 1, zdbdb.LASTMODIFIEDTIME = 1, zdbdb.LASTDESIGNMODTIME = 1, zdbdb.LASTDATAMODTIME = 1"+
" WHERE (wc.POSITION != 'kpi')"+
"AND ((wc.POSITION = 'opr1' AND wc.POSITIONKEY = 'OPERATION' AND wp.COLOR = 0)"+
"OR (wc.POSITIONKEY != 'OPERATION' AND wc.POSITIONKEY != 'POSITIVE' AND wc.POSITIONKEY != 'NEGATIVE' AND wp.COLOR = 4210752))" ;

	public static class ARGS{
	public static final String MODTIME="MODTIME";
	public static final String MODTIME_TYPE="LONG";
	}
}
