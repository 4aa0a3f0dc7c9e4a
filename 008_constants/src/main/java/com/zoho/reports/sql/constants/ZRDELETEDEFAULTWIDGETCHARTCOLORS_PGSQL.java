/*
 * Holds the PostgreSQL form of the default widget chart color cleanup. It uses DELETE FROM table
 * AS alias, because the DELETE ... USING form in ZRDELETEDEFAULTWIDGETCHARTCOLORS is MySQL syntax.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEDEFAULTWIDGETCHARTCOLORS_PGSQL
{
	public static final String QUERY_NAME = "ZRDeleteDefaultWidgetChartColors_pgsql";
	/**
	 * Six KEY and VALUE pairs are matched exactly. color[0] and color[3] share one value, as do
	 * color[4] and color[5], yet each row still needs its own key to match. Keeping these pairs in
	 * step with the MySQL class makes both databases drop the same rows.
	 */
	public static final String TEMPLATE_QUERY = "DELETE FROM ZAWidgetKeyValue AS wkv "
			+"WHERE (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[1]' AND wkv.VALUE = 13158600)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[2]' AND wkv.VALUE = 14079702)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[3]' AND wkv.VALUE = 15066597)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[4]' AND wkv.VALUE = 16777215)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[5]' AND wkv.VALUE = 16777215)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[0]' AND wkv.VALUE = 15066597)";
	public static final String DUMMY_QUERY = "DELETE FROM ZAWidgetKeyValue AS wkv "
			+"WHERE (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[1]' AND wkv.VALUE = 13158600)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[2]' AND wkv.VALUE = 14079702)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[3]' AND wkv.VALUE = 15066597)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[4]' AND wkv.VALUE = 16777215)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[5]' AND wkv.VALUE = 16777215)"
			+"OR (wkv.KEY = 'chart.plot.plotoptions.bullet.levelMarker.color[0]' AND wkv.VALUE = 15066597)";
	
	public static class ARGS
	{
	}
}
