/*
 * Holds the name, SQL text and argument metadata for saving a custom color palette, inserting it
 * or overwriting an existing one with the same key. Some argument names are short forms of column
 * names, so binding must go by the ARGS names.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCREATENEWPALETTEFORUSER
{
	
	public static final String QUERY_NAME = "ZRCreateNewPaletteForUser";
	/**
	 * ON DUPLICATE KEY UPDATE turns a key clash into an update of the display name, colors and six
	 * style values, while DBID, ID and TYPE keep their stored values. TYPE, DISPNAME and COLORS
	 * sit inside single quotes in the template, so their bound text lands between those quotes.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRCustomPalettes(DBID,ID,TYPE,DISPNAME,COLORS,BRIGHTNESS,TRANSPARANCY,REVERSEGRADIENT,MERGEGRADIENT,CONTRAST, STEPS) values     (${DBID:LONG}, ${ID:LONG}, '${TYPE:STRING}', '${DISPNAME:STRING}', '${COLORS:STRING}',"
			+ " ${BRGT:LONG}, ${TRANS:LONG}, ${REVERSEGRAD:BOOLEAN}, ${MERGEGRAD:BOOLEAN}, ${CNTRST:LONG}, ${STEPS:LONG})"
			+ " ON DUPLICATE KEY UPDATE DISPNAME = values(DISPNAME), COLORS = values(COLORS), BRIGHTNESS = values(BRIGHTNESS),"
			+ " TRANSPARANCY = values(TRANSPARANCY), REVERSEGRADIENT = values(REVERSEGRADIENT), MERGEGRADIENT = values(MERGEGRADIENT),"
			+ " CONTRAST = values(CONTRAST), STEPS = values(STEPS)";
	/**
	 * Each string becomes STRING_ plus its argument name, each long becomes 1 and each boolean
	 * becomes true, giving a statement with the same shape as the template.
	 */
	public static final String DUMMY_QUERY = "insert into ZRCustomPalettes(DBID,ID,TYPE,DISPNAME,COLORS,BRIGHTNESS,TRANSPARANCY,REVERSEGRADIENT,MERGEGRADIENT,CONTRAST, STEPS) values     (1, 1, 'STRING_TYPE', 'STRING_DISPNAME', 'STRING_COLORS', 1, 1, true, true, 1, 1) ON DUPLICATE KEY "
			+ "UPDATE DISPNAME = values(DISPNAME), COLORS = values(COLORS), BRIGHTNESS = values(BRIGHTNESS), TRANSPARANCY"
			+ " = values(TRANSPARANCY), REVERSEGRADIENT = values(REVERSEGRADIENT), MERGEGRADIENT = values(MERGEGRADIENT),"
			+ " CONTRAST = values(CONTRAST), STEPS = values(STEPS)";
	

	//Arguments

	public static class ARGS{
		/**
		 * BRGT, TRANS, REVERSEGRAD, MERGEGRAD and CNTRST fill BRIGHTNESS, TRANSPARANCY,
		 * REVERSEGRADIENT, MERGEGRADIENT and CONTRAST, so looking these up by column name finds
		 * nothing.
		 */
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

}
