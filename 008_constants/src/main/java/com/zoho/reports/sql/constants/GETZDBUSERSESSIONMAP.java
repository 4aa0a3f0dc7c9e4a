/*
 * Holds a named SQL template with no arguments that reads USERID and TICKET from every
 * ZDBUSERSESSIONMAP row. TEMPLATE_QUERY and DUMMY_QUERY are identical because the query has no
 * placeholder to substitute.
 */
package com.zoho.reports.sql.constants;

public class GETZDBUSERSESSIONMAP {
	public static final String QUERY_NAME = "GetZDBUserSessionMap";
	public static final String TEMPLATE_QUERY = "select USERID,TICKET from ZDBUSERSESSIONMAP;";
	public static final String DUMMY_QUERY = "select USERID,TICKET from ZDBUSERSESSIONMAP;";
	public static final int USERID = 0;
	public static final String USERID_KEY = "USERID";
	public static final int TICKET = 1;
	public static final String TICKET_KEY = "TICKET";
	
	public static class ARGS{
		
		}
}
