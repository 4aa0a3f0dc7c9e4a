/*
 * Describes an ALTER TABLE statement that adds one column, where TABLENAME, COLUMN and DATATYPE
 * are STRING placeholders written without quotes, so their text becomes the identifiers and the
 * type in the SQL.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDCOLQUERY
{
   public static final String TEMPLATE_QUERY = "ALTER TABLE ${TABLENAME:STRING} ADD COLUMN ${COLUMN:STRING} ${DATATYPE:STRING}";
 public static final String DUMMY_QUERY = "ALTER TABLE STRING_TABLENAME ADD COLUMN STRING_COLUMN STRING_DATATYPE";
 public static final String QUERY_NAME = "ZDBAddColQuery";
 
 public static class ARGS
 {	
		public static final String DATATYPE = "DATATYPE";
		public static final String DATATYPE_TYPE = "STRING";

		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";

		public static final String COLUMN = "COLUMN";
		public static final String COLUMN_TYPE = "STRING";

 }
}
