/*
 * Generic delete template in which the table name, the key column and the ID list are all STRING
 * placeholders, so the ID list is passed as one STRING argument rather than a NUMBER_ARRAY. It
 * defines no result-column constants because it returns no rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETESQL
{
    public static final String QUERY_NAME = "ZDBGetDeleteSQL";
	public static final String TEMPLATE_QUERY = "DELETE FROM ${TABLENAME:STRING} WHERE ${PRIMARYKEY:STRING} IN (${IDS:STRING})";
	/**
	 * The dummy form replaces each STRING placeholder with STRING_ followed by the argument name.
	 */
	public static final String DUMMY_QUERY = "DELETE FROM STRING_TABLENAME WHERE STRING_PRIMARYKEY IN (STRING_IDS)";

    public static class ARGS  {
        public static final String PRIMARYKEY = "PRIMARYKEY";
        
        public static final String PRIMARYKEY_TYPE = "STRING";
        
        public static final String TABLENAME = "TABLENAME";
        
        public static final String TABLENAME_TYPE = "STRING";
        
        public static final String IDS = "IDS";
        
        public static final String IDS_TYPE = "STRING";
        
        }
}
