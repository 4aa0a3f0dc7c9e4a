/*
 * Inserts ZDBReportFunction rows; REPORTFUNCS has no type tag, which matches NOT_DEFINED in ARGS,
 * and its text is the whole VALUES list.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDREPORTFUNCTIONS
{
   /**
    * FUNCTION is backquoted so that MySQL reads it as a column name and not as a keyword.
    */
   public static final String TEMPLATE_QUERY = "insert into  ZDBReportFunction (REPORTID, COLUMNID,`FUNCTION`,FNINDEX) values ${REPORTFUNCS}";
 public static final String DUMMY_QUERY = "insert into  ZDBReportFunction (REPORTID, COLUMNID,`FUNCTION`,FNINDEX) values UNVALIDATED_REPORTFUNCS";
 public static final String QUERY_NAME = "ZDBAddReportFunctions";
 
 public static class ARGS
 {	
		public static final String REPORTFUNCS = "REPORTFUNCS";
		public static final String REPORTFUNCS_TYPE = "NOT_DEFINED";

 }
}
