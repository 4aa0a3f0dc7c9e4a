/*
 * Builds a lookup that returns a primary key value from a parent table for a row whose reference
 * column equals a given value. The table and both column names are supplied as placeholders.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFKORIGVALUE
{
        public static final String QUERY_NAME = "ZDBGetFKOrigValue";
        /**
         * Only VALUE is quoted; PK_COLUMN, PARENT_TABLE and REF_COLUMN go in as bare identifiers.
         * limit 1 caps the result at one row when several rows share the value.
         */
        public static final String TEMPLATE_QUERY = "select ${PK_COLUMN:STRING} from ${PARENT_TABLE:STRING} where  ${REF_COLUMN:STRING} = '${VALUE:STRING}' limit 1";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String PK_COLUMN = "PK_COLUMN";
        public static final String PK_COLUMN_TYPE = "STRING";
        public static final String PARENT_TABLE = "PARENT_TABLE";
        public static final String PARENT_TABLE_TYPE = "STRING";
        public static final String VALUE = "VALUE";
        public static final String VALUE_TYPE = "STRING";
        public static final String REF_COLUMN = "REF_COLUMN";
        public static final String REF_COLUMN_TYPE = "STRING";
      }

	  public static final String DUMMY_QUERY = "select STRING_PK_COLUMN from STRING_PARENT_TABLE where  STRING_REF_COLUMN = 'STRING_VALUE' limit 1";
      public static final int STRING_PK_COLUMN = 0;
       public static final String STRING_PK_COLUMN_KEY = "STRING_PK_COLUMN";
}
