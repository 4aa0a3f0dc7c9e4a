/*
 * Holds one named PostgreSQL upsert on ZRCustomPalettes, written as a template with typed
 * ${NAME:TYPE} placeholders, together with the argument keys and type tags a caller uses to fill
 * them. Each ARGS key must match a placeholder name in TEMPLATE_QUERY exactly, and each *_TYPE
 * value matches the tag after that placeholder's colon.
 */
package com.zoho.reports.sql.constants;

public class ZRCREATENEWPALETTEFORUSER_PGSQL {
	
	/**
	 * Some keys differ from the column they fill: BRGT fills BRIGHTNESS, TRANS fills TRANSPARANCY,
	 * REVERSEGRAD and MERGEGRAD fill the two gradient flags, and CNTRST fills CONTRAST.
	 */
	public static class ARGS
	{
		public static final String COLORS = "COLORS";
		public static final String COLORS_TYPE = "STRING";
		public static final String BRGT = "BRGT";
		public static final String BRGT_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String DISPNAME = "DISPNAME";
		public static final String DISPNAME_TYPE = "STRING";
		public static final String REVERSEGRAD = "REVERSEGRAD";
		public static final String REVERSEGRAD_TYPE = "BOOLEAN";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "STRING";
		public static final String TRANS = "TRANS";
		public static final String TRANS_TYPE = "LONG";
		public static final String MERGEGRAD = "MERGEGRAD";
		public static final String MERGEGRAD_TYPE = "BOOLEAN";
		public static final String CNTRST = "CNTRST";
		public static final String CNTRST_TYPE = "LONG";
		public static final String STEPS = "STEPS";
		public static final String STEPS_TYPE = "LONG";
		
	}

	public static final String QUERY_NAME = "ZRCreateNewPaletteForUser_pgsql";
    /**
     * When a row with the same ID already exists, ON CONFLICT (ID) overwrites every column except
     * DBID, ID and TYPE from EXCLUDED, so saving the same ID twice updates the row instead of
     * failing. The STRING placeholders already sit inside single quotes here.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRCustomPalettes(DBID,ID,TYPE,DISPNAME,COLORS,BRIGHTNESS,TRANSPARANCY,REVERSEGRADIENT,MERGEGRADIENT,CONTRAST, STEPS) values     (${DBID:LONG}, ${ID:LONG}, '${TYPE:STRING}', '${DISPNAME:STRING}', '${COLORS:STRING}', ${BRGT:LONG}, ${TRANS:LONG}, ${REVERSEGRAD:BOOLEAN}, ${MERGEGRAD:BOOLEAN}, ${CNTRST:LONG}, ${STEPS:LONG}) ON CONFLICT (ID) DO UPDATE SET DISPNAME = EXCLUDED.DISPNAME, COLORS = EXCLUDED.COLORS, BRIGHTNESS = EXCLUDED.BRIGHTNESS, TRANSPARANCY = EXCLUDED.TRANSPARANCY, REVERSEGRADIENT = EXCLUDED.REVERSEGRADIENT, MERGEGRADIENT = EXCLUDED.MERGEGRADIENT, CONTRAST = EXCLUDED.CONTRAST, STEPS = EXCLUDED.STEPS";
    /**
     * This is the same statement with each placeholder replaced by a literal of its type: 1 for
     * LONG, true for BOOLEAN, and STRING_ plus the key name for STRING.
     */
    public static final String DUMMY_QUERY = "insert into ZRCustomPalettes(DBID,ID,TYPE,DISPNAME,COLORS,BRIGHTNESS,TRANSPARANCY,REVERSEGRADIENT,MERGEGRADIENT,CONTRAST, STEPS) values     (1, 1, 'STRING_TYPE', 'STRING_DISPNAME', 'STRING_COLORS', 1, 1, true, true, 1, 1) ON CONFLICT (ID) DO UPDATE SET DISPNAME = EXCLUDED.DISPNAME, COLORS = EXCLUDED.COLORS, BRIGHTNESS = EXCLUDED.BRIGHTNESS, TRANSPARANCY = EXCLUDED.TRANSPARANCY, REVERSEGRADIENT = EXCLUDED.REVERSEGRADIENT, MERGEGRADIENT = EXCLUDED.MERGEGRADIENT, CONTRAST = EXCLUDED.CONTRAST, STEPS = EXCLUDED.STEPS";

}
