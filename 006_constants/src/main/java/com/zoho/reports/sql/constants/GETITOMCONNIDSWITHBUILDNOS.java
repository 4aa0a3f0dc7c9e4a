/*
 * Lists the connector DB info ids found in a table named at run time, together with their build
 * numbers. Only rows whose DeleteStatus is 0 are kept.
 */
package com.zoho.reports.sql.constants;

public class GETITOMCONNIDSWITHBUILDNOS{
   public static class ARGS{
   		public static final  String  TABLENAME = "TABLENAME";
   		public static final  String  TABLENAME_TYPE = "STRING";
   }
	public static final String QUERY_NAME = "GetITOMConnIDsWithBuildNos";
	/**
	 * BuildNumber and DeleteStatus are not qualified by a table alias, so each must exist in only
	 * one of the two joined tables.
	 */
	public static final String TEMPLATE_QUERY = "SELECT dbi.ConnDBInfoID, BuildNumber from ${TABLENAME:STRING} dbi JOIN ConnectorDBInfo cdi on dbi.ConnDBInfoID=cdi.ConnDBInfoID where DeleteStatus=0";
	public static final String DUMMY_QUERY = "SELECT dbi.ConnDBInfoID, BuildNumber from STRING_TABLENAME dbi JOIN ConnectorDBInfo cdi on dbi.ConnDBInfoID=cdi.ConnDBInfoID where DeleteStatus=0";
	public static final int dbi_ConnDBInfoID = 0;
	public static final  String dbi_ConnDBInfoID_KEY = "dbi_ConnDBInfoID";
	public static final int BuildNumber = 1;
	public static final  String BuildNumber_KEY = "BuildNumber";
}
