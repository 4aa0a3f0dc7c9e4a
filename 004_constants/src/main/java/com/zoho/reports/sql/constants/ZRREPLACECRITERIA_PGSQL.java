/*
 * Names an update that replaces DEFAULTCRITERIA and DEFAULTDISPLAYCRITERIA on the ZAVMFilters row
 * with a given ID; an ID with no matching row changes nothing.
 */
package com.zoho.reports.sql.constants;

public class ZRREPLACECRITERIA_PGSQL {
	
	public final static String QUERY_NAME = "ZRReplaceCriteria_pgsql";
	
	/**
	 * The template places both STRING values between quotes, so callers pass the bare criteria
	 * text.
	 */
	public static final String TEMPLATE_QUERY = "update ZAVMFilters vmf set DEFAULTCRITERIA = '${DEFCR:STRING}', DEFAULTDISPLAYCRITERIA = '${DEFDISPCR:STRING}'where vmf.ID = ${ID:LONG}";
	
	public static final String DUMMY_QUERY = "update ZAVMFilters vmf set DEFAULTCRITERIA = 'STRING_DEFCR', DEFAULTDISPLAYCRITERIA = 'STRING_DEFDISPCR'where vmf.ID = 1";
	
	public static class ARGS {
		public static final String DEFDISPCR = "DEFDISPCR"; 
		public static final String DEFDISPCR_TYPE = "STRING"; 
		public static final String DEFCR = "DEFCR"; 
		public static final String DEFCR_TYPE = "STRING"; 
		public static final String ID = "ID"; 
		public static final String ID_TYPE = "LONG"; 
	}

}
