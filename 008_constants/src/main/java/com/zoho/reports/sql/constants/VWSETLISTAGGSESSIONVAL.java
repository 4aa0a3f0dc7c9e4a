package com.zoho.reports.sql.constants;

/**
 * Named statement that sets the engine's listagg_group_maxlen configuration to GCVAL through a
 * setconf call.
 */
public class VWSETLISTAGGSESSIONVAL{
	public static final String QUERY_NAME = "VWSetListAggSessionVal";
	/**
	 * Doubled single quotes escape quotes inside the string literal, so a GCVAL of 500 renders as
	 * ''500''.
	 */
	public static final String TEMPLATE_QUERY = "call vectorwise(setconf 'engine, listagg_group_maxlen, ''${GCVAL:LONG}''')";
	public static final String DUMMY_QUERY = "call vectorwise(setconf 'engine, listagg_group_maxlen, ''1''')";
	public static class ARGS{
		public static final String GCVAL = "GCVAL";
		public static final String GCVAL_TYPE = "LONG";
	}
}
