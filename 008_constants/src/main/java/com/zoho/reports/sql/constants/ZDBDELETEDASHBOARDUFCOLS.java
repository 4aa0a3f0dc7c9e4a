/*
 * Defines a named delete on ZAVMFilters as a template with typed placeholders, a filled sample,
 * and the argument keys and types in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDASHBOARDUFCOLS 
{
	public static final String QUERY_NAME = "ZDBDeleteDashboardUFCols";
	/**
	 * COLNAME fills the column position rather than a value, so each call picks which filter
	 * column is matched against the id list.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZAVMFilters where ${COLNAME:STRING}  IN (${DELETED_UFIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ZAVMFilters where STRING_COLNAME  IN (1,2,3)";

	public static class ARGS 
	{
		public static final String  COLNAME="COLNAME";
		public static final String  COLNAME_TYPE="STRING";
		public static final String  DELETED_UFIDS="DELETED_UFIDS";
		public static final String  DELETED_UFIDS_TYPE="NUMBER_ARRAY";
	}

}
