/*
 * Holds the named update that sets FILENAME on the ZDBDFSToDM row matching a DFSID and DMID pair,
 * with its placeholder names and types in ARGS.
 */
package com.zoho.reports.sql.constants;

public class RENAMEDMFILE
{
	public static final String QUERY_NAME = "RenameDMFile";
	/**
	 * Each ${NAME:TYPE} token pairs with a name and type in ARGS; FILENAME sits inside quotes, so
	 * its value goes in as a string literal.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBDFSToDM SET FILENAME='${FILENAME:STRING}' WHERE DFSID=${DFSID:LONG} AND DMID=${DMID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBDFSToDM SET FILENAME='STRING_FILENAME' WHERE DFSID=1 AND DMID=1";
	/** The ARGS for RenameDMFile template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String DFSID = "DFSID";
		public static final String DFSID_TYPE = "LONG";
		public static final String DMID = "DMID";
		public static final String DMID_TYPE = "LONG";
		public static final String FILENAME = "FILENAME";
		public static final String FILENAME_TYPE = "STRING";
	}
}
