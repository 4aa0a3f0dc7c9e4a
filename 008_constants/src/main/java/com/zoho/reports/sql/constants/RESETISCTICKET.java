/*
 * Holds the named update that rewrites CONFIGUREDZUID and ENCRYPTED_ZSCKEY on the ZDBISCTicket row
 * chosen by ISCZUID and ISCSCOPE, with ARGS listing all four placeholders and their types.
 */
package com.zoho.reports.sql.constants;

public class RESETISCTICKET
{
	public static final String QUERY_NAME = "ResetISCTICKET";
	public static final String TEMPLATE_QUERY = "update ZDBISCTicket set CONFIGUREDZUID=${CONFIGUREDZUID:LONG},ENCRYPTED_ZSCKEY=${ENCRYPTED_ZSCKEY:STRING} where ISCZUID=${ISCZUID:LONG} and ISCSCOPE='${ISCSCOPE:STRING}'";
	/**
	 * Each placeholder becomes a fixed value of its type, 1 for LONG and STRING_ plus the name for
	 * STRING, and the template's quoting is kept as is.
	 */
	public static final String DUMMY_QUERY = "update ZDBISCTicket set CONFIGUREDZUID=1,ENCRYPTED_ZSCKEY=STRING_ENCRYPTED_ZSCKEY where ISCZUID=1 and ISCSCOPE='STRING_ISCSCOPE'";
	/** The ARGS for ResetISCTICKET template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String ENCRYPTED_ZSCKEY = "ENCRYPTED_ZSCKEY";
		public static final String ENCRYPTED_ZSCKEY_TYPE = "STRING";
		public static final String ISCSCOPE = "ISCSCOPE";
		public static final String ISCSCOPE_TYPE = "STRING";
		public static final String ISCZUID = "ISCZUID";
		public static final String ISCZUID_TYPE = "LONG";
		public static final String CONFIGUREDZUID = "CONFIGUREDZUID";
		public static final String CONFIGUREDZUID_TYPE = "LONG";
	}
}
