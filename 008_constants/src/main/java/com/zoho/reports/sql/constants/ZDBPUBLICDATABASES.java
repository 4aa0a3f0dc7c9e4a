/*
 * Holds a named template that lists the public, listed shared databases which also match two
 * caller-supplied criteria, newest first, with result positions for ID, name, creation time,
 * description and owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBPUBLICDATABASES
{

	public static final String QUERY_NAME = "ZDBPublicDatabases";
	
	/**
	 * Each criteria string is wrapped in its own parentheses, so an OR inside it cannot escape the
	 * AND with the ISPUBLIC and ISLISTED checks, and the sample fills both with 1=1, which filters
	 * nothing.
	 */
	public static final String TEMPLATE_QUERY = "select zdbd.ID, zdbd.NAME, zdbd.CREATEDTIME,zdbd.DESCRIPTION,zdbd.OWNER_ZUID  from ZDBSharedDatabase zdbd  where (${SCRITERIA:UNVALIDATED_CRITERIA}) and (${SERVICECRITERIA:UNVALIDATED_CRITERIA}) and zdbd.ISPUBLIC=true and  zdbd.ISLISTED=true  order by zdbd.CREATEDTIME DESC";
	
	public static final String DUMMY_QUERY = "select zdbd.ID, zdbd.NAME, zdbd.CREATEDTIME,zdbd.DESCRIPTION,zdbd.OWNER_ZUID  from ZDBSharedDatabase zdbd  where (1=1) and (1=1) and zdbd.ISPUBLIC=true and  zdbd.ISLISTED=true  order by zdbd.CREATEDTIME DESC";
	
	
public static class ARGS
{	
	public static final String SERVICECRITERIA = "SERVICECRITERIA";
	public static final String SERVICECRITERIA_TYPE = "STRING";
	public static final String SCRITERIA = "SCRITERIA";
	public static final String SCRITERIA_TYPE = "STRING";
}
	
	/**
	 * Indexes 0 to 4 follow the order of the select list, with keys formed from the zdbd alias and
	 * the column name.
	 */
	public static final int zdbd_ID = 0;

	public static final String zdbd_ID_KEY = "zdbd_ID";
	public static final int zdbd_NAME = 1;

	public static final String zdbd_NAME_KEY = "zdbd_NAME";
	public static final int zdbd_CREATEDTIME = 2;

	public static final String zdbd_CREATEDTIME_KEY = "zdbd_CREATEDTIME";
	public static final int zdbd_DESCRIPTION = 3;

	public static final String zdbd_DESCRIPTION_KEY = "zdbd_DESCRIPTION";
	public static final int zdbd_OWNER_ZUID = 4;

	public static final String zdbd_OWNER_ZUID_KEY = "zdbd_OWNER_ZUID";

}
