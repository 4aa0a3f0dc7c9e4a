/*
 * Deletes every ZDBISCTicket row whose ISCZUID equals the OWNER_ZUID argument. The statement
 * returns no columns, so only ARGS is declared.
 */
package com.zoho.reports.sql.constants;

public class ZDBISCTICKETDELQRY {
	public static final String QUERY_NAME = "ZDBISCTicketDelQry";
	
	public static final String TEMPLATE_QUERY = "Delete From ZDBISCTicket where ISCZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "Delete From ZDBISCTicket where ISCZUID=1";
	
	
	public static class ARGS{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
}
