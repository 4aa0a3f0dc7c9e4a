/*
 * Holds a named SQL template that returns SESSIONID from ZDBUSERSESSIONMAP for rows whose TICKET
 * equals the given string. The template places that string inside single quotes.
 */
package com.zoho.reports.sql.constants;

public class GETZROPUSERSESSIONFORTICKET {
	public static final String QUERY_NAME = "GetZROPUserSessionForTicket";
	public static final String TEMPLATE_QUERY = "select SESSIONID from ZDBUSERSESSIONMAP where TICKET = '${TICKET:STRING}';";
	public static final String DUMMY_QUERY = "select SESSIONID from ZDBUSERSESSIONMAP where TICKET = 'STRING_TICKET';";
	public static final int SESSIONID = 0;
	public static final String SESSIONID_KEY = "SESSIONID";
	
	public static class ARGS{
		public static final String TICKET = "TICKET";
		public static final String TICKET_TYPE = "STRING";
		
		}
}
