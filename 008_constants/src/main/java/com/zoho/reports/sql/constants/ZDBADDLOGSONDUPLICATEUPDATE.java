/*
 * Builds a MySQL insert into a table named by the caller, which on a duplicate key updates only
 * TIMETOREF, and both the table name and the TIMETOREF text go into the SQL unquoted.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDLOGSONDUPLICATEUPDATE
{
   /**
    * The INSERTVALUES placeholder has no type tag, which matches NOT_DEFINED in ARGS, and its text
    * forms the whole VALUES list.
    */
   public static final String TEMPLATE_QUERY = "INSERT INTO ${TABLENAME:STRING} VALUES ${INSERTVALUES} on duplicate key update TIMETOREF=${TIMETOREF:STRING}";
 public static final String DUMMY_QUERY = "INSERT INTO STRING_TABLENAME VALUES UNVALIDATED_INSERTVALUES on duplicate key update TIMETOREF=STRING_TIMETOREF";
 public static final String QUERY_NAME = "ZDBAddLogsOnDuplicateUpdate";
 
 public static class ARGS
 {	
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";

		public static final String TIMETOREF = "TIMETOREF";
		public static final String TIMETOREF_TYPE = "STRING";

		public static final String INSERTVALUES = "INSERTVALUES";
		public static final String INSERTVALUES_TYPE = "NOT_DEFINED";

 }
}
