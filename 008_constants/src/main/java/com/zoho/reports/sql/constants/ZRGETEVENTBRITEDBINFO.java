/*
 * Holds the named lookup of ORGID, ACCESSTOKEN and ADDNEWEVENTS from ZREventBriteDBInfo for one
 * CONNDBINFOID, passed as a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZRGETEVENTBRITEDBINFO 
{
	public static final String QUERY_NAME = "ZRGetEventBriteDBInfo";
	public static final String TEMPLATE_QUERY = "select ORGID,ACCESSTOKEN,ADDNEWEVENTS from ZREventBriteDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select ORGID,ACCESSTOKEN,ADDNEWEVENTS from ZREventBriteDBInfo where CONNDBINFOID = 1";
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID"; 
		public static final String CONNDBINFOID_TYPE = "LONG"; 
	}
	/**
	 * Positions follow the select order: ORGID is 0, ACCESSTOKEN 1 and ADDNEWEVENTS 2. Reordering
	 * the select list requires changing these indexes to match.
	 */
	public static final int ORGID = 0; 
	public static final String ORGID_KEY = "ORGID"; 
	public static final int ACCESSTOKEN = 1; 
	public static final String ACCESSTOKEN_KEY = "ACCESSTOKEN"; 
	public static final int ADDNEWEVENTS = 2; 
	public static final String ADDNEWEVENTS_KEY = "ADDNEWEVENTS"; 
}
