/*
 * Stores a bulk insert for ZRCustomDomain, whose value rows all come from the one OBJECT_2D_ARRAY
 * argument DM_ENTRIES, each row in the nine-column order from ID through ENCRYPTED_ACPSECRETKEY
 * named in the statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDDOMAINDETAILS
{
   public static final String TEMPLATE_QUERY = "insert into ZRCustomDomain (ID,DM_NAME,DM_TYPE,ADMIN_ZUID,CREATEDTIME,LASTMODIFIEDTIME,LASTMODIFIEDBY,ENCRYPTED_APIKEY,ENCRYPTED_ACPSECRETKEY) values ${DM_ENTRIES:OBJECT_2D_ARRAY}";
 public static final String DUMMY_QUERY = "insert into ZRCustomDomain (ID,DM_NAME,DM_TYPE,ADMIN_ZUID,CREATEDTIME,LASTMODIFIEDTIME,LASTMODIFIEDBY,ENCRYPTED_APIKEY,ENCRYPTED_ACPSECRETKEY) values (1,'one'),(2,'two')";
 public static final String QUERY_NAME = "ZDBAddDomainDetails";
 
 public static class ARGS
 {	
		public static final String DM_ENTRIES = "DM_ENTRIES";
		public static final String DM_ENTRIES_TYPE = "OBJECT_2D_ARRAY";

 }
}
