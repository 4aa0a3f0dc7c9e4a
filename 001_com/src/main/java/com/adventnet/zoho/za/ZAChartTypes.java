package com.adventnet.zoho.za;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Chart types. A graph type is an index into STRGRAPH and GRAPHNAME; a sub graph type is stored as
 * its name and compared by the name's hash code, so each ST_ code is the hash code of that name.
 */
public interface ZAChartTypes
{
	public static final String[] STRGRAPH = {"TABLE", "PIVOT", "SUMMARY", "PIE", "FUNNEL", "PYRAMID", "RING", "SEMIRING", "DIAL", "MEABAR",
			"BAR", "STACKEDBAR", "LINE", "SCATTER", "AREA", "STACKEDAREA", "STEPLINE", "HORIZONTALBAR", "COMBO", "MAP",
			"BUBBLE", "WEB", "MAPAREA", "BOXPLOT", "MEAPIE", "HEATMAP", "MAPHEAT", "FORECASTAREA"};

	public static final String[] GRAPHNAME = {"Table", "Pivot", "Summary", "Pie", "Funnel", "Pyramid", "Ring", "Semi Ring", "Dial", "Measure Bar",
			"Bar", "Stacked Bar", "Line", "Scatter", "Area", "Stacked Area", "Step Line", "Horizontal Bar", "Combination", "Map",
			"Bubble", "Web", "Filled Map", "Box Plot", "Measure Pie", "Heat Map", "Map Heat", "Forecast Area"};

	public static final int ST_BAR = "BAR".hashCode();
	public static final int ST_BAR3D = "BAR3D".hashCode();
	public static final int ST_SBR = "SBR".hashCode();
	public static final int ST_SBR3D = "SBR3D".hashCode();
	public static final int ST_BUTTERFLY = "BUTTERFLY".hashCode();
	public static final int ST_FUNNEL = "FUNNEL".hashCode();
	public static final int ST_PYRAMID = "PYRAMID".hashCode();
	public static final int ST_RING = "RING".hashCode();
	public static final int ST_SEMIRING = "SEMIRING".hashCode();
	public static final int ST_PACKEDBUBBLE = "PACKEDBUBBLE".hashCode();
	public static final int ST_BUBBLEPIE = "BUBBLEPIE".hashCode();

	/** Graph type to the chart type id of the client chart library. */
	public static final Map<Integer, Integer> ZCCHARTID_MAP = Collections.unmodifiableMap(new HashMap<Integer, Integer>() {{
		for(int i = 0; i < STRGRAPH.length; i++)
		{
			put(i, i);
		}
	}});
}
