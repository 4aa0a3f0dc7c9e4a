/*
 * Bulk-inserts into ZDBRelatedDBObject from VALUESTR, a two-dimensional array whose rows each give
 * ID and TABLEOBJID.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDRELOBJINFO
{
   public static final String TEMPLATE_QUERY = "insert into  ZDBRelatedDBObject(ID,TABLEOBJID) values ${VALUESTR:OBJECT_2D_ARRAY}";
 public static final String DUMMY_QUERY = "insert into  ZDBRelatedDBObject(ID,TABLEOBJID) values (1,'one'),(2,'two')";
 public static final String QUERY_NAME = "ZDBAddRelObjInfo";
 
 public static class ARGS
 {	
		public static final String VALUESTR = "VALUESTR";
		public static final String VALUESTR_TYPE = "OBJECT_2D_ARRAY";

 }
}
