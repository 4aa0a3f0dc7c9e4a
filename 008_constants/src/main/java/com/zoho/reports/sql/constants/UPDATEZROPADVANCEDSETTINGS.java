/*
 * Named SQL update that overwrites the VAL of the settings row whose KEY matches; a missing key
 * changes no rows, since nothing here inserts one.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZROPADVANCEDSETTINGS{
	public static final String QUERY_NAME = "UpdateZROPAdvancedSettings";
	/**
	 * Both STRING placeholders sit inside single quotes written into the template itself, as the
	 * dummy's 'STRING_VAL' and 'STRING_KEY' show.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZROPAdvancedSettings SET VAL = '${VAL:STRING}' WHERE KEY = '${KEY:STRING}'";
	public static final String DUMMY_QUERY = "UPDATE ZROPAdvancedSettings SET VAL = 'STRING_VAL' WHERE KEY = 'STRING_KEY'";
	public static class ARGS{
		public static final String VAL = "VAL";
		public static final String VAL_TYPE = "STRING";
		public static final String KEY = "KEY";
		public static final String KEY_TYPE = "STRING";
	}
}
