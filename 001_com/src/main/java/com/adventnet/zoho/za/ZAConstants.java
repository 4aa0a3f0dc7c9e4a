package com.adventnet.zoho.za;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Constants of the chart model: the analysis codes, the chart types, and the keys under which the
 * components keep values in the ChartContext.
 */
public interface ZAConstants extends ZADataConstants, ZAChartTypes
{
	// keys of the chart context
	public static final String SRC_COLNAMES = "SRC_COLNAMES";
	public static final String LEGEND_MODEL = "LEGEND_MODEL";
	public static final String CHART_TYPE_CHANGE = "CHART_TYPE_CHANGE";
	public static final String CATEGORY_CHART_TYPE = "CATEGORY_CHART_TYPE";
	public static final String DATA_ARRAY = "DATA_ARRAY";
	public static final String ORDERBY_COL = "ORDERBY_COL";
	public static final String ORDERBY_TYPE = "ORDERBY_TYPE";
	public static final String SORT_TYPE = "SORT_TYPE";
	public static final String CAN_SPLIT = "CAN_SPLIT";
	public static final String MULTIY_ROWS = "MULTIY_ROWS";
	public static final String NULL_REMCOLS = "NULL_REMCOLS";

	public static final Color DARK_GRAY_CLR = new Color(0x33, 0x33, 0x33);

	/**
	 * Week start day (MySQL DAYOFWEEK, 1 = Sunday ... 7 = Saturday) to the mode argument of MySQL's
	 * week and yearweek: mode 0 counts weeks from Sunday, mode 5 from Monday.
	 */
	public static final Map<Integer, Integer> WKPROP_TO_SQLMODE = Collections.unmodifiableMap(new HashMap<Integer, Integer>() {{
		put(1, 0);
		put(2, 5);
	}});

	public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd"));
	public static final ThreadLocal<SimpleDateFormat> DATETIME_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
}
