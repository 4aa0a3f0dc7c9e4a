/*
 * Holds a query that returns every ConnUpgradeDowngradeInfo row for one ZUID, oldest CREATEDTIME
 * first, with its ID, ZUID, ENCODEDOBJ, STATUS and CREATEDTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNUPGRADEDOWNGRADEMSG 
{
	public static final String QUERY_NAME = "ZDBGetConnUpgradeDowngradeMsg";
	
	public static final String TEMPLATE_QUERY = "SELECT ID,ZUID,ENCODEDOBJ,STATUS,CREATEDTIME FROM ConnUpgradeDowngradeInfo WHERE ZUID = ${ZUID:LONG} ORDER BY CREATEDTIME";
	
	public static final String DUMMY_QUERY = "SELECT ID,ZUID,ENCODEDOBJ,STATUS,CREATEDTIME FROM ConnUpgradeDowngradeInfo WHERE ZUID = 1 ORDER BY CREATEDTIME";

	public static class ARGS
	{
	
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
	/**
	 * The column keys have no alias prefix because the query reads one table with no alias.
	 * ARGS.ZUID and ZUID_KEY share the text ZUID, but the first names the argument and the second
	 * names the result column.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	
	public static final int ZUID = 1;
	public static final String ZUID_KEY = "ZUID";
	
	public static final int ENCODEDOBJ = 2;
	public static final String ENCODEDOBJ_KEY = "ENCODEDOBJ";
	
	public static final int STATUS = 3;
	public static final String STATUS_KEY = "STATUS";
	
	public static final int CREATEDTIME = 4;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	
}
