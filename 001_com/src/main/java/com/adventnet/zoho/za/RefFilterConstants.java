package com.adventnet.zoho.za;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Constants of the filters that refer to other reports. */
public class RefFilterConstants
{
	/** Date sub-function sub types (quarter, month, weekday, day, hour, week) to their date operation. */
	public static final Map<Integer, String> DT_SUBFNMAP = Collections.unmodifiableMap(new HashMap<Integer, String>() {{
		put(100, "QUARTER");
		put(101, "MONTH");
		put(102, "WEEKDAY");
		put(103, "DAY");
		put(104, "HOUR");
		put(109, "WEEK");
	}});
}
