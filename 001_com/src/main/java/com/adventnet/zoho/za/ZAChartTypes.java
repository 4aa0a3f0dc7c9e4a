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
	public static final String[] STRGRAPH = {"TABLE", "PIE", "BAR", "STACKEDBAR", "LINE", "AREA", "STACKEDAREA", "HORIZONTALBAR", "HORIZONTALSTACKEDBAR", "SCATTER",
			"HEATMAP", "BUTTERFLY", "STEPLINE", "FUNNEL", "PYRAMID", "RING", "SEMIRING", "BUBBLE", "COMBO", "MAP",
			"PACKEDBUBBLE", "WEBBAR", "MAPAREA", "BOXPLOT", "DIAL", "BUBBLEPIE", "MAPHEAT", "FORECASTAREA"};

	public static final String[] GRAPHNAME = {"Table", "Pie", "Bar", "Stacked Bar", "Line", "Area", "Stacked Area", "Horizontal Bar", "Horizontal Stacked Bar", "Scatter",
			"Heat Map", "Butterfly", "Step Line", "Funnel", "Pyramid", "Ring", "Semi Ring", "Bubble", "Combination", "Map",
			"Packed Bubble", "Web", "Map Area", "Box Plot", "Dial", "Bubble Pie", "Map Heat", "Forecast Area"};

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
