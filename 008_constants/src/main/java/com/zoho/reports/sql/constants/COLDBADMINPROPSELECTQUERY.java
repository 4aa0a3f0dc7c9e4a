/*
 * Holds a select that reads the property value stored for a given key and node in ColDBProperties.
 */
package com.zoho.reports.sql.constants;

public class COLDBADMINPROPSELECTQUERY
{
    public static class ARGS
    {
		public static final String PROPKEY = "PROPKEY";
		public static final String PROPKEY_TYPE = "STRING";
		public static final String NODEID = "NODEID";
		public static final String NODEID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBAdminPropSelectQuery";

    /**
     * When no row matches, the result is empty rather than a row holding null, so the caller has
     * to handle a missing row.
     */
    public static final String TEMPLATE_QUERY = "select VALUE from ColDBProperties where PROPNAME = '${PROPKEY:STRING}' and NODEID = '${NODEID:LONG}'";

	public static final String DUMMY_QUERY = "select VALUE from ColDBProperties where PROPNAME = 'STRING_PROPKEY' and NODEID = '1'";

	/**
	 * VALUE is the only column, at index 0.
	 */
	public static final int VALUE = 0;
	public static final String VALUE_KEY = "VALUE";
    
}
