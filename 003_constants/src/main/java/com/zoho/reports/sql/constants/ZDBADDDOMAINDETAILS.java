/*
 * Inserts many ZRCustomDomain rows in one statement from DM_ENTRIES, a two-dimensional array
 * argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDDOMAINDETAILS {
	public static final String QUERY_NAME = "ZDBAddDomainDetails";

	public static class ARGS//no i18n
	{
		public static final String DM_ENTRIES = "DM_ENTRIES";
		public static final String DM_ENTRIES_TYPE = "OBJECT_2D_ARRAY";
	};

	/**
	 * The placeholder stands for a list of row tuples, in the shape the dummy shows as
	 * (1,'one'),(2,'two'). Each tuple must give eleven values in the column order listed.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRCustomDomain (ID,DM_NAME,DM_TYPE,ADMIN_ZUID,CREATEDTIME,LASTMODIFIEDTIME,LASTMODIFIEDBY,ENCRYPTED_APIKEY,ENCRYPTED_ACPSECRETKEY,CNAME_DOMAIN,CNAME_STATUS) values ${DM_ENTRIES:OBJECT_2D_ARRAY}";

	public static final String DUMMY_QUERY = "insert into ZRCustomDomain (ID,DM_NAME,DM_TYPE,ADMIN_ZUID,CREATEDTIME,LASTMODIFIEDTIME,LASTMODIFIEDBY,ENCRYPTED_APIKEY,ENCRYPTED_ACPSECRETKEY,CNAME_DOMAIN,CNAME_STATUS) values (1,'one'),(2,'two')";
}
