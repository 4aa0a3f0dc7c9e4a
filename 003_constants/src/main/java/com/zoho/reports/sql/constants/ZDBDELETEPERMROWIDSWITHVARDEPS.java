/*
 * Holds a delete of ZDBSFCVariableRefDets rows matched by a list of PERMROWID values, its sample
 * form and its one NUMBER_ARRAY argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEPERMROWIDSWITHVARDEPS
{
	public static final String QUERY_NAME = "ZDBDeletePermRowIdsWithVarDeps";
	
	/**
	 * PERMIDS sits inside IN (...), so it expands to a comma-separated list, as the sample 1,2,3
	 * shows.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBSFCVariableRefDets where PERMROWID IN (${PERMIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "delete from ZDBSFCVariableRefDets where PERMROWID IN (1,2,3)";
	
	public static class ARGS
	{
		public static final String PERMIDS = "PERMIDS";
		public static final String PERMIDS_TYPE = "NUMBER_ARRAY";	
	}
}
