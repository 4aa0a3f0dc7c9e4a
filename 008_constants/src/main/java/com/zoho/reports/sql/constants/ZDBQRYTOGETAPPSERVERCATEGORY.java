/*
 * Names a fixed select with no arguments that pairs each grid address with the category of its
 * application server version, reached through GridAccount, GridServices and ApplicationServer. The
 * dummy form is identical because there are no slots to fill.
 */
package com.zoho.reports.sql.constants;

public class ZDBQRYTOGETAPPSERVERCATEGORY
{
	public static final String QUERY_NAME = "ZDBQryToGetAppServerCategory";
	public static final String TEMPLATE_QUERY = "select GridAddress.ADDRESS,AppServerVersion.CATEGORY  from jbossdb.GridAddress  inner join jbossdb.GridAccount on GridAddress.ADDRESSID = GridAccount.ADDRESSID  inner join jbossdb.GridServices on GridAccount.ACCOUNTID = GridServices.ACCOUNTID  inner join jbossdb.ApplicationServer on GridServices.SERVICEID=ApplicationServer.APPLICATIONSERVERID  inner join jbossdb.AppServerVersion on ApplicationServer.VERSIONID = AppServerVersion.VERSIONID";
	public static final String DUMMY_QUERY = "select GridAddress.ADDRESS,AppServerVersion.CATEGORY  from jbossdb.GridAddress  inner join jbossdb.GridAccount on GridAddress.ADDRESSID = GridAccount.ADDRESSID  inner join jbossdb.GridServices on GridAccount.ACCOUNTID = GridServices.ACCOUNTID  inner join jbossdb.ApplicationServer on GridServices.SERVICEID=ApplicationServer.APPLICATIONSERVERID  inner join jbossdb.AppServerVersion on ApplicationServer.VERSIONID = AppServerVersion.VERSIONID";
	
	/**
	 * Each result column has a key string, made of the alias and the column joined by an
	 * underscore, and a zero-based position that follows the order of the select list.
	 */
	public static final String GridAddress_ADDRESS_KEY = "GridAddress_ADDRESS";
	public static final int GridAddress_ADDRESS = 0;
	public static final String AppServerVersion_CATEGORY_KEY = "AppServerVersion_CATEGORY";
	public static final int AppServerVersion_CATEGORY = 1;
	
	/**
	 * Left empty because the query has no ${...} slots.
	 */
	public static class ARGS
	{
		
	}	
}
