/*
 * Names the query that lists the custom palettes of one database, returning ten columns whose
 * order is given by the zero-based positions 0 to 9 and their _KEY names. Rows come back sorted by
 * DISPNAME, and ARGS declares the single LONG DBID placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRGETPALETTEINFOFORDB{
	public static final String QUERY_NAME = "ZRGetPaletteInfoForDB";

	/**
	 * Column order here fixes the positions below: STEPS, tenth in the list, is position 9, and a
	 * column inserted before it would shift it and every later position by one.
	 */
	public static final String TEMPLATE_QUERY = "select ID,TYPE,DISPNAME,COLORS,BRIGHTNESS,CONTRAST,TRANSPARANCY,"
	+ "REVERSEGRADIENT,MERGEGRADIENT,STEPS from ZRCustomPalettes where DBID=${DBID:LONG} order by DISPNAME";

	public static final String DUMMY_QUERY = "select ID,TYPE,DISPNAME,COLORS,BRIGHTNESS,CONTRAST,TRANSPARANCY,"
			+ "REVERSEGRADIENT,MERGEGRADIENT,STEPS from ZRCustomPalettes where DBID=1 order by DISPNAME";

	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int TYPE = 1;
	public static final String TYPE_KEY = "TYPE";
	public static final int DISPNAME = 2;
	public static final String DISPNAME_KEY = "DISPNAME";
	public static final int COLORS = 3;
	public static final String COLORS_KEY = "COLORS";
	public static final int BRIGHTNESS = 4;
	public static final String BRIGHTNESS_KEY = "BRIGHTNESS";
	public static final int CONTRAST = 5;
	public static final String CONTRAST_KEY = "CONTRAST";
	public static final int TRANSPARANCY = 6;
	public static final String TRANSPARANCY_KEY = "TRANSPARANCY";
	public static final int REVERSEGRADIENT = 7;
	public static final String REVERSEGRADIENT_KEY = "REVERSEGRADIENT";
	public static final int MERGEGRADIENT = 8;
	public static final String MERGEGRADIENT_KEY = "MERGEGRADIENT";
	public static final int STEPS = 9;
	public static final String STEPS_KEY = "STEPS";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
