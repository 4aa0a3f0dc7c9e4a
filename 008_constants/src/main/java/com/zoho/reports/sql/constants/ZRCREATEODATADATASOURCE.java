/*
 * Names a multi-row insert into ZRODataDataSource whose whole VALUES list comes from the single
 * VARINFO argument. VARINFO is an OBJECT_2D_ARRAY in which each inner array becomes one
 * parenthesised row, supplying the nine listed columns in order.
 */
package com.zoho.reports.sql.constants;

public class ZRCREATEODATADATASOURCE {
	
	public static class ARGS
	{
		public static final String VARINFO = "VARINFO";
		public static final String VARINFO_TYPE = "OBJECT_2D_ARRAY";
		
	}

	public static final String QUERY_NAME = "ZRCreateODataDataSource";
    public static final String TEMPLATE_QUERY = "insert into ZRODataDataSource (CONNECTIONID,DBID,ODATAVERSION,AUTHENTICATIONTYPE,CREATEDBY,CREATEDTIME,ENCRYPTED_ROOTURL,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD) values ${VARINFO:OBJECT_2D_ARRAY};";
    public static final String DUMMY_QUERY = "insert into ZRODataDataSource (CONNECTIONID,DBID,ODATAVERSION,AUTHENTICATIONTYPE,CREATEDBY,CREATEDTIME,ENCRYPTED_ROOTURL,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD) values (1,'one'),(2,'two');";

}
