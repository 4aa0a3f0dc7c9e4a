/*
 * Defines an insert into ZRNLPSynonyms that attaches a synonym to a column, the column counterpart
 * of the formula-synonym insert. ID and the creating ZUID come from the caller.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPADDSYNONYM
{
	//Insert Query Argument(s)
	public static class ARGS
	{
		public static final String CREATEDBY_ZUID = "CREATEDBY_ZUID";
		public static final String CREATEDBY_ZUID_TYPE = "LONG";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		/**
		 * Filled into COLUMNID. The column list leaves FORMULAID out, so these rows carry only a
		 * column reference.
		 */
		public static final String COLUMNID = "COLUMNID";
		public static final String COLUMNID_TYPE = "LONG";
		public static final String SYNONYM = "SYNONYM";
		/**
		 * Quoted in the template, so the text is spliced in as a SQL string literal.
		 */
		public static final String SYNONYM_TYPE = "STRING";
	}
	
	//Insert Query Name
	public static final String QUERY_NAME = "ZRNLPAddSynonym";
	
	//Insert Template Query
	public static final String TEMPLATE_QUERY = "insert into ZRNLPSynonyms(ID,COLUMNID,SYNONYM,CREATEDBY_ZUID) values (${ID:LONG},${COLUMNID:LONG},'${SYNONYM:STRING}',${CREATEDBY_ZUID:LONG})";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "insert into ZRNLPSynonyms(ID,COLUMNID,SYNONYM,CREATEDBY_ZUID) values (1,1,'STRING_SYNONYM',1)";
	
}
