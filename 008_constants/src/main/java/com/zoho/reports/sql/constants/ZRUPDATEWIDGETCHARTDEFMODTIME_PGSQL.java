/*
 * PostgreSQL variant of the widget chart MODTIME update, taking one LONG MODTIME for all four time
 * columns.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEWIDGETCHARTDEFMODTIME_PGSQL
{
	public static final String QUERY_NAME = "ZRUpdateWidgetChartDefModTime_pgsql";
static public class ARGS
{
static public final String MODTIME = "MODTIME";
static public final String MODTIME_TYPE = "LONG";
	
}
/**
 * UPDATE ... FROM has no ON clause, so the link zdbdb.ID = wkv.VIEWID sits in WHERE and the six
 * key/value branches are wrapped in an extra pair of parentheses. Without that pair, AND would
 * bind tighter than OR, so only the first branch would require the link. Any widget row matching
 * one of the other five branches would then update every ZDBDBObject row.
 */
public static final String TEMPLATE_QUERY = "UPDATE ZDBDBObject AS zdbdb"+
" SETLASTCONFIGMODTIME = ${MODTIME:LONG}, LASTMODIFIEDTIME = ${MODTIME:LONG}, LASTDESIGNMODTIME = ${MODTIME:LONG}, LASTDATAMODTIME = ${MODTIME:LONG}"+
"FROMZAWidgetKeyValue AS wkv"+
" WHERE zdbdb.ID = wkv.VIEWID"+
" AND ((wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[1]' AND wkv.VALUE = 13158600)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[2]' AND wkv.VALUE = 14079702)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[3]' AND wkv.VALUE = 15066597)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[4]' AND wkv.VALUE = 16777215)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[5]' AND wkv.VALUE = 16777215)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[0]' AND wkv.VALUE = 15066597))";
public static final String DUMMY_QUERY = "UPDATE ZDBDBObject AS zdbdb"+
" SETLASTCONFIGMODTIME = 1, LASTMODIFIEDTIME = 1, LASTDESIGNMODTIME = 1, LASTDATAMODTIME = 1"+
" FROMZAWidgetKeyValue AS wkv"+
" WHERE zdbdb.ID = wkv.VIEWID"+
" AND ((wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[1]' AND wkv.VALUE = 13158600)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[2]' AND wkv.VALUE = 14079702)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[3]' AND wkv.VALUE = 15066597)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[4]' AND wkv.VALUE = 16777215)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[5]' AND wkv.VALUE = 16777215)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[0]' AND wkv.VALUE = 15066597))";
}
