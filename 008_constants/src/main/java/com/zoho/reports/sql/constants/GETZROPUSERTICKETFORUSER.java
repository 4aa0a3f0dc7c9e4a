/*
 * Holds a named SQL template that returns TICKET values from ZDBUSERSESSIONMAP for a USERID. The
 * USERID is passed as a STRING and compared inside single quotes.
 */
package com.zoho.reports.sql.constants;

public class GETZROPUSERTICKETFORUSER {
	public static final String QUERY_NAME = "GetZROPUserTicketForUser";
	public static final String TEMPLATE_QUERY = "select TICKET from ZDBUSERSESSIONMAP where USERID = '${USERID:STRING}';";
	public static final String DUMMY_QUERY = "select TICKET from ZDBUSERSESSIONMAP where USERID = 'STRING_USERID';";
	public static final int TICKET = 0;
	public static final String TICKET_KEY = "TICKET";
	
	public static class ARGS{
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "STRING";
		
		}
}
