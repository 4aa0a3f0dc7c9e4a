/*
 * Describes a parameterless query over ZDBDatabase that returns eleven columns per database,
 * choosing rows by a fixed list of CREATEDBYSERVICE values or by ID appearing among the DBIDs of
 * connectordbinfo. The int constants are zero-based select positions and the _KEY strings name the
 * same columns without an alias.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLDBDETAILS
{
	public static final String ID_KEY = "ID";
	public static final String NAME_KEY = "NAME";
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	public static final String OWNER_ZUID_KEY = "OWNER_ZUID";
	public static final String STATUS_KEY = "STATUS";
	public static final String MODIFIEDBY_ZUID_KEY = "MODIFIEDBY_ZUID";
	public static final String ISPUBLIC_KEY = "ISPUBLIC";
	public static final String ISLISTED_KEY = "ISLISTED";
	public static final String CREATEDBYSERVICE_KEY = "CREATEDBYSERVICE";
	/**
	 * OWNER_ZUID is selected twice, so its second occurrence gets its own key rather than reusing
	 * OWNER_ZUID_KEY.
	 */
	public static final String OWNER_ZUID_3_KEY = "OWNER_ZUID_3";
	public static final String COPYDBKEY_KEY = "COPYDBKEY";

	public static final String QUERY_NAME = "ZDBGetAllDBDetails";
	public static final String TEMPLATE_QUERY = "select ID, NAME,CREATEDTIME,OWNER_ZUID,STATUS,MODIFIEDBY_ZUID,ISPUBLIC, ISLISTED,CREATEDBYSERVICE,OWNER_ZUID,COPYDBKEY from ZDBDatabase where createdbyservice in('zdbintegsdp','zdbintegscp','zdbintegsdpmsp') or ID IN(select DISTINCT(DBID) from connectordbinfo)  and STATUS=1;";
	public static final int ID=0;
	public static final int NAME=1;
	public static final int CREATEDTIME=2;
	public static final int OWNER_ZUID=3;
	public static final int STATUS=4;
	public static final int MODIFIEDBY_ZUID=5;
	public static final int ISPUBLIC=6;
	public static final int ISLISTED=7;
	public static final int CREATEDBYSERVICE=8;
	/**
	 * Index 9 is the second OWNER_ZUID in the select list, so on any row it holds the same value
	 * as index 3; COPYDBKEY follows at 10.
	 */
	public static final int OWNER_ZUID_3=9;
	public static final int COPYDBKEY=10;
	public static final String DUMMY_QUERY = "select ID, NAME,CREATEDTIME,OWNER_ZUID,STATUS,MODIFIEDBY_ZUID,ISPUBLIC, ISLISTED,CREATEDBYSERVICE,OWNER_ZUID,COPYDBKEY from ZDBDatabase where createdbyservice in('zdbintegsdp','zdbintegscp','zdbintegsdpmsp') or ID IN(select DISTINCT(DBID) from connectordbinfo)  and STATUS=1;";

	public static class ARGS
	{
	}
}
