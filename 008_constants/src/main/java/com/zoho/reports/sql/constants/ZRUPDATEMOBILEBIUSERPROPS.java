/*
 * Holds a MySQL-style upsert that stores one PROPNAME/PROPVALUE pair for a USER_ZUID in
 * ZRMobileBIUserProps, plus its pre-filled form, name and arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEMOBILEBIUSERPROPS
{
	/**
	 * On a duplicate key only PROPVALUE is replaced, while PROPNAME and USER_ZUID keep their
	 * stored values. Which columns form the key is set by the table, not by this statement.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRMobileBIUserProps(PROPNAME, PROPVALUE, USER_ZUID) values ('${PROPNAME:STRING}','${PROPVALUE:STRING}',${USER_ZUID:LONG}) on duplicate key update PROPVALUE=values(PROPVALUE)";
	
	public static final String DUMMY_QUERY = "insert into ZRMobileBIUserProps(PROPNAME, PROPVALUE, USER_ZUID) values ('STRING_PROPNAME','STRING_PROPVALUE',1) on duplicate key update PROPVALUE=values(PROPVALUE)";
	
	public static final String QUERY_NAME = "ZRUpdateMobileBIUserProps";
	public static class ARGS {
		
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		
		public static final String PROPVALUE = "PROPVALUE";
		public static final String PROPVALUE_TYPE = "STRING";
		
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
		
	}
}
