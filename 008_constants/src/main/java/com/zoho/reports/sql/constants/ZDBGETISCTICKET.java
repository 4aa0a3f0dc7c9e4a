/*
 * Keeps the SQL of a named query fetching the stored ISC ticket row for one ISCZUID and ISCSCOPE
 * pair, with result column positions, keys and both argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETISCTICKET
{
	public static final String QUERY_NAME = "ZDBGetISCTicket";
	/**
	 * ISCSCOPE sits inside single quotes in the template while ISCZUID is a bare LONG; the
	 * DUMMY_QUERY shows them as 'STRING_ISCSCOPE' and 1.
	 */
	public static final String TEMPLATE_QUERY = "select ENCRYPTED_ISCTICKET,CONFIGUREDZUID,ENCRYPTED_ZSCKEY from ZDBISCTicket where ISCZUID=${ISCZUID:LONG} and ISCSCOPE='${ISCSCOPE:STRING}'";
	public static final String DUMMY_QUERY = "select ENCRYPTED_ISCTICKET,CONFIGUREDZUID,ENCRYPTED_ZSCKEY from ZDBISCTicket where ISCZUID=1 and ISCSCOPE='STRING_ISCSCOPE'";

	public static final int ENCRYPTED_ISCTICKET = 0;
	public static final String ENCRYPTED_ISCTICKET_KEY = "ENCRYPTED_ISCTICKET";
	public static final int CONFIGUREDZUID = 1;
	public static final String CONFIGUREDZUID_KEY = "CONFIGUREDZUID";
	public static final int ENCRYPTED_ZSCKEY = 2;
	public static final String ENCRYPTED_ZSCKEY_KEY = "ENCRYPTED_ZSCKEY";

	public static class ARGS
	{
		public static final String ISCSCOPE = "ISCSCOPE";
		public static final String ISCSCOPE_TYPE = "STRING";
		public static final String ISCZUID = "ISCZUID";
		public static final String ISCZUID_TYPE = "LONG";
	}

}
