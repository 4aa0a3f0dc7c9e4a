/*
 * Defines an insert that adds a synonym for a formula to ZRNLPSynonyms, with an ID and the
 * creating ZUID supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPADDFORMULASYNONYM
{
	//Insert Query Argument(s)
	public static class ARGS
	{
		public static final String CREATEDBY_ZUID = "CREATEDBY_ZUID";
		public static final String CREATEDBY_ZUID_TYPE = "LONG";
		public static final String FORMULAID = "FORMULAID";
		public static final String FORMULAID_TYPE = "LONG";
		/**
		 * The caller supplies ID; the query does not generate it.
		 */
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String SYNONYM = "SYNONYM";
		/**
		 * Wrapped in single quotes in the template, so the text becomes a SQL string literal, as
		 * the dummy form's 'STRING_SYNONYM' shows.
		 */
		public static final String SYNONYM_TYPE = "STRING";
	}
	
	//Insert Query Name
	public static final String QUERY_NAME = "ZRNLPAddFormulaSynonym";
	
	//Insert Template Query
	public static final String TEMPLATE_QUERY = "insert into ZRNLPSynonyms(ID,FORMULAID,SYNONYM,CREATEDBY_ZUID) values (${ID:LONG},${FORMULAID:LONG},'${SYNONYM:STRING}',${CREATEDBY_ZUID:LONG})";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "insert into ZRNLPSynonyms(ID,FORMULAID,SYNONYM,CREATEDBY_ZUID) values (1,1,'STRING_SYNONYM',1)";
	
}
