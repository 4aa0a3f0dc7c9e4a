/*
 * Wraps a whole statement supplied at run time in an explain command; the single FORMATTED_STRING
 * placeholder fills everything after the explain keyword.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRExplainCheckQuery</p>
 * <p>Sql => explain ${QUERY:FORMATTED_STRING}</p> <br/>
 */
public class ZREXPLAINCHECKQUERY { 
	public static final String QUERY_NAME = "ZRExplainCheckQuery"; 
	
	public static final String TEMPLATE_QUERY="explain ${QUERY:FORMATTED_STRING}"; 
	
	public static final String DUMMY_QUERY="explain FORMATTED_STRING_QUERY"; 
	
	public static class ARGS { 
		public static final String QUERY = "QUERY";public static final String QUERY_TYPE ="FORMATTED_STRING";
		} 
	
}
