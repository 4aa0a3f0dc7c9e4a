package com.adventnet.zoho.za.vmfilter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Constants of the view-mode (user) filters. */
public class ZAVMFilterConstants
{
	/**
	 * View type to the column types (ZAViewColInst column 7) in the order their tables are tried
	 * as a filter's default table: 1 chart, 2 pivot, 3 tabular, 4 summary.
	 */
	public static final Map<Integer, List<String>> VMF_SORT_ORDER = Collections.unmodifiableMap(new HashMap<Integer, List<String>>() {{
		put(1, Arrays.asList("XAXIS", "COLORAXIS", "YAXIS", "TEXTAXIS", "SIZEAXIS", "LATLNG", "GROUP"));
		put(2, Arrays.asList("YAXIS", "XAXIS", "GROUP"));
		put(3, Arrays.asList("XAXIS", "GROUP"));
		put(4, Arrays.asList("XAXIS", "YAXIS", "GROUP"));
	}});

	/** Range shown by a date filter that has no data, in ZAConstants.DATE_FORMAT and DATETIME_FORMAT. */
	public static final Object[] DEFDATE_DATE_RANGE = {"1970-01-01", "1970-01-01"};
	public static final Object[] DEFDATE_DATE_RANGE_WITH_TIME = {"1970-01-01 00:00:00", "1970-01-01 00:00:00"};
}
