/*
 * Names and holds a delete against ZRNLPSynonyms keyed by column, formula and synonym text, with
 * its argument names in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPDELETESYNONYM
{
	//Delete Query Argument(s)
	public static class ARGS
	{
		/**
		 * The template's placeholder uses the same spelling, FORMUALID, so the binding name must
		 * be passed exactly as this constant gives it.
		 */
		public static final String FORMUALID = "FORMUALID";
		public static final String FORMUALID_TYPE = "LONG";
		public static final String COLUMNID = "COLUMNID";
		public static final String COLUMNID_TYPE = "LONG";
		public static final String SYNONYM = "SYNONYM";
		public static final String SYNONYM_TYPE = "STRING";
	}
	
	//Delete Query Name
	public static final String QUERY_NAME = "ZRNLPDeleteSynonym";
	
	//Delete Template Query
	public static final String TEMPLATE_QUERY = "delete from  ZRNLPSynonyms where COLUMNID=${COLUMNID:LONG} and {FORMULAID=${FORMUALID:LONG}} and SYNONYM = ${SYNONYM:STRING}";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "delete from  ZRNLPSynonyms where COLUMNID=1 and {FORMULAID=1} and SYNONYM = STRING_SYNONYM";
	
}
