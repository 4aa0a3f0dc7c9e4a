package com.adventnet.zoho.za;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Codes of the analysis model. Add-on types, operations and axis names are stored as strings in the
 * ZAViewColInst, ZAVMFilter and ZACriteria rows, and the code compares their String hash codes, so
 * each code here is the hash code of its stored name.
 */
public interface ZADataConstants
{
	// add-on (analysis) types
	public static final int NUMBER = "NUMBER".hashCode();
	public static final int CATEGORICAL = "CATEGORICAL".hashCode();
	public static final int ABSDATECATEGORICAL = "ABSDATECATEGORICAL".hashCode();

	// operations
	public static final int COUNT = "COUNT".hashCode();
	public static final int GROUPBY = "GROUPBY".hashCode();
	public static final int GROUPBY_BOOLEAN = "GROUPBY_BOOLEAN".hashCode();
	public static final int DISCRETE = "DISCRETE".hashCode();
	public static final int CONTINUOUS = "CONTINUOUS".hashCode();
	public static final int MEACATEGORY = "MEACATEGORY".hashCode();
	public static final int GEO = "GEO".hashCode();
	public static final int ABSWEEK = "ABSWEEK".hashCode();
	public static final int TIMESTAMP = "TIMESTAMP".hashCode();

	// view column types (ZAViewColInst column 7)
	public static final int XAXIS = "XAXIS".hashCode();
	public static final int YAXIS = "YAXIS".hashCode();
	public static final int COLORAXIS = "COLORAXIS".hashCode();
	public static final int TEXTAXIS = "TEXTAXIS".hashCode();
	public static final int SIZEAXIS = "SIZEAXIS".hashCode();
	public static final int THRESHOLD = "THRESHOLD".hashCode();
	public static final int LATLNG = "LATLNG".hashCode();
	public static final int GROUP = "GROUP".hashCode();

	// dimension or measure (ZAViewColInst column 5)
	public static final int DIMENSIONAL = "DIMENSIONAL".hashCode();
	public static final int MEASURE = "MEASURE".hashCode();

	/** Date operations by type index; OPERATION_VS_TYPE_MAP gives the index of an operation code. */
	public static final String[] ZA_OPERATIONS_DATA_TYPE = {"YEAR", "QUARTER", "ABSQUARTER", "MONTH", "ABSMONTH", "WEEKDAY", "ABSWEEK", "TIMESTAMP", "DAY", "HOUR", "WEEK", "DATE"};
	public static final Map<Integer, Integer> OPERATION_VS_TYPE_MAP = Collections.unmodifiableMap(new HashMap<Integer, Integer>() {{
		for(int i = 0; i < ZA_OPERATIONS_DATA_TYPE.length; i++)
		{
			put(ZA_OPERATIONS_DATA_TYPE[i].hashCode(), i);
		}
	}});

	// keys of the chart context
	public static final String DATAEXCEED_MESSAGE = "DATAEXCEED_MESSAGE";

	/** Font families of older themes and the family that replaces each. */
	public static final Map<String, String> OLD_TO_NEW_FONT_FAMILY = Collections.unmodifiableMap(new HashMap<String, String>() {{
		put("Arial", "Lato");
		put("Verdana", "Lato");
		put("Tahoma", "Lato");
	}});
}
