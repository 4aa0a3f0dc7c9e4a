/*
 * Holds an insert whose target table, optional column list and VALUES text are all supplied as
 * text, and INSERTVALUES has no type tag, which matches NOT_DEFINED in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDLOGSTODB
{
   /**
    * COLUMNS follows TABLENAME with no space, so table T with COLUMNS "(A,B)" gives INSERT INTO
    * T(A,B).
    */
   public static final String TEMPLATE_QUERY = "INSERT INTO ${TABLENAME:STRING}${COLUMNS:STRING} VALUES ${INSERTVALUES}";
 public static final String DUMMY_QUERY = "INSERT INTO STRING_TABLENAMESTRING_COLUMNS VALUES UNVALIDATED_INSERTVALUES";
 public static final String QUERY_NAME = "ZDBAddLogsToDB";
 
 public static class ARGS
 {	
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";

		public static final String INSERTVALUES = "INSERTVALUES";
		public static final String INSERTVALUES_TYPE = "NOT_DEFINED";

		public static final String COLUMNS = "COLUMNS";
		public static final String COLUMNS_TYPE = "STRING";

 }
}
