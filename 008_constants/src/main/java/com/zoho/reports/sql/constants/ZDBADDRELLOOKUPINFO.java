/*
 * Bulk-inserts into ZDBRelatedLookup from VALUESTR, a two-dimensional array whose rows each give
 * ID and RELINFO_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDRELLOOKUPINFO
{
   public static final String TEMPLATE_QUERY = "insert into  ZDBRelatedLookup(ID,RELINFO_ID) values ${VALUESTR:OBJECT_2D_ARRAY}";
 public static final String DUMMY_QUERY = "insert into  ZDBRelatedLookup(ID,RELINFO_ID) values (1,'one'),(2,'two')";
 public static final String QUERY_NAME = "ZDBAddRelLookUpInfo";
 
 public static class ARGS
 {	
		public static final String VALUESTR = "VALUESTR";
		public static final String VALUESTR_TYPE = "OBJECT_2D_ARRAY";

 }
}
