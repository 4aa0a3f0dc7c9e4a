/*
 * Inserts the fixed property USE_CUS_FORM_EXPR with value true into ZDBDataBaseProps, and only
 * DBID varies, so a DBID of 7 gives values (7,"USE_CUS_FORM_EXPR","true").
 */
package com.zoho.reports.sql.constants;

public class ZDBADDDYNAMICFORMULAPROP
{
   public static final String TEMPLATE_QUERY = "insert into ZDBDataBaseProps (DBID,PROPKEY,PROPVALUE) values (${DBID:LONG},\"USE_CUS_FORM_EXPR\",\"true\")";
 public static final String DUMMY_QUERY = "insert into ZDBDataBaseProps (DBID,PROPKEY,PROPVALUE) values (1,\"USE_CUS_FORM_EXPR\",\"true\")";
 public static final String QUERY_NAME = "ZDBAddDynamicFormulaProp";
 
 public static class ARGS
 {	
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

 }
}
