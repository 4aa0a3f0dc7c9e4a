/*
 * Holds a template that writes one MODTIME value into the four modification-time columns of each
 * ZDBDBObject row joined to a ZAWidgetKeyValue entry whose KEY and VALUE match one of six listed
 * pairs.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEWIDGETCHARTDEFMODTIME
{
	public static final String QUERY_NAME = "ZRUpdateWidgetChartDefModTime";
static public class ARGS
{
static public final String MODTIME = "MODTIME";
static public final String MODTIME_TYPE = "LONG";
	
}
/**
 * Each of the six OR branches pairs one levelMarker.color index, from 0 to 5, with a required
 * numeric VALUE. A row must match both parts of a branch, so the right key with a different number
 * is skipped. Indexes 4 and 5 expect the same number, as do 0 and 3. The join test is not repeated
 * in WHERE because the INNER JOIN's ON clause already ties wkv.VIEWID to zdbdb.ID.
 */
public static final String TEMPLATE_QUERY = "UPDATE ZDBDBObject zdbdb "+
"INNER JOIN ZAWidgetKeyValue wkv ON zdbdb.ID = wkv.VIEWID"+
" SETzdbdb.LASTCONFIGMODTIME = ${MODTIME:LONG}, zdbdb.LASTMODIFIEDTIME = ${MODTIME:LONG}, zdbdb.LASTDESIGNMODTIME = ${MODTIME:LONG}, zdbdb.LASTDATAMODTIME = ${MODTIME:LONG}"+
"WHERE (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[1]' AND wkv.VALUE = 13158600)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[2]' AND wkv.VALUE = 14079702)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[3]' AND wkv.VALUE = 15066597)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[4]' AND wkv.VALUE = 16777215)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[5]' AND wkv.VALUE = 16777215)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[0]' AND wkv.VALUE = 15066597)";
public static final String DUMMY_QUERY = "UPDATE ZDBDBObject zdbdb "+
"INNER JOIN ZAWidgetKeyValue wkv ON zdbdb.ID = wkv.VIEWID"+
" SETzdbdb.LASTCONFIGMODTIME = 1, zdbdb.LASTMODIFIEDTIME = 1, zdbdb.LASTDESIGNMODTIME = 1, zdbdb.LASTDATAMODTIME = 1"+
" WHERE (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[1]' AND wkv.VALUE = 13158600)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[2]' AND wkv.VALUE = 14079702)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[3]' AND wkv.VALUE = 15066597)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[4]' AND wkv.VALUE = 16777215)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[5]' AND wkv.VALUE = 16777215)"+
"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[0]' AND wkv.VALUE = 15066597)";
}
