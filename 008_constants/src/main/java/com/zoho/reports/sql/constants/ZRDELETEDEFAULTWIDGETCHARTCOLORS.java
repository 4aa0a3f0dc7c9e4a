/*
 * Holds a parameterless MySQL multi-table DELETE that strips six fixed bullet level-marker color
 * entries from ZAWidgetKeyValue. Any entry whose value differs from the listed one is left in
 * place.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEDEFAULTWIDGETCHARTCOLORS
{
	public static final String QUERY_NAME = "ZRDeleteDefaultWidgetChartColors";
	/**
	 * A row is deleted only when its KEY and its VALUE both match one pair, so key color[1] with a
	 * value other than 13158600 stays. The pieces join as ")OR (" without a space, which SQL still
	 * parses because the parenthesis ends the token.
	 */
	public static final String TEMPLATE_QUERY = "DELETE FROM wkv USING ZAWidgetKeyValue AS wkv "
			+"WHERE (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[1]' AND wkv.VALUE = 13158600)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[2]' AND wkv.VALUE = 14079702)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[3]' AND wkv.VALUE = 15066597)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[4]' AND wkv.VALUE = 16777215)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[5]' AND wkv.VALUE = 16777215)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[0]' AND wkv.VALUE = 15066597)";
	public static final String DUMMY_QUERY = "DELETE FROM wkv USING ZAWidgetKeyValue AS wkv "
			+"WHERE (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[1]' AND wkv.VALUE = 13158600)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[2]' AND wkv.VALUE = 14079702)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[3]' AND wkv.VALUE = 15066597)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[4]' AND wkv.VALUE = 16777215)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[5]' AND wkv.VALUE = 16777215)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[0]' AND wkv.VALUE = 15066597)";
	
	/**
	 * Empty because the statement has no slots to fill.
	 */
	public static class ARGS
	{
	}
}
