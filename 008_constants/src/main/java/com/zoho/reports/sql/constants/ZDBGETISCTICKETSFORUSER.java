/*
 * Keeps the SQL of a named query listing every ticket row for one ISCZUID across all scopes, with
 * result column positions, keys and the argument name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETISCTICKETSFORUSER
{
	public static final String QUERY_NAME = "ZDBGetISCTicketsForUser";
	public static final String TEMPLATE_QUERY = "SELECT ISCZUID,ISCSCOPE,ENCRYPTED_ISCTICKET,CONFIGUREDZUID,ENCRYPTED_ZSCKEY FROM ZDBISCTicket where ISCZUID=${ISCZUID:LONG}";
	public static final String DUMMY_QUERY = "SELECT ISCZUID,ISCSCOPE,ENCRYPTED_ISCTICKET,CONFIGUREDZUID,ENCRYPTED_ZSCKEY FROM ZDBISCTicket where ISCZUID=1";

	/**
	 * The positions here differ from ZDBGETISCTICKET. ISCZUID and ISCSCOPE take 0 and 1, so
	 * ENCRYPTED_ISCTICKET moves from 0 to 2 and the rest shift by two as well.
	 */
	public static final int ISCZUID = 0;
	public static final String ISCZUID_KEY = "ISCZUID";
	public static final int ISCSCOPE = 1;
	public static final String ISCSCOPE_KEY = "ISCSCOPE";
	public static final int ENCRYPTED_ISCTICKET = 2;
	public static final String ENCRYPTED_ISCTICKET_KEY = "ENCRYPTED_ISCTICKET";
	public static final int CONFIGUREDZUID = 3;
	public static final String CONFIGUREDZUID_KEY = "CONFIGUREDZUID";
	public static final int ENCRYPTED_ZSCKEY = 4;
	public static final String ENCRYPTED_ZSCKEY_KEY = "ENCRYPTED_ZSCKEY";

	public static class ARGS
	{
		public static final String ISCZUID = "ISCZUID";
		public static final String ISCZUID_TYPE = "LONG";
	}

}
