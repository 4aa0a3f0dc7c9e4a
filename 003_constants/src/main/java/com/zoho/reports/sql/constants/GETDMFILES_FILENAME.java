/*
 * Holds the name, argument spec, SQL template and result-column positions for one lookup of DFSID
 * rows in ZDBDFSToDM by DMID and file name.
 */
package com.zoho.reports.sql.constants;

public class GETDMFILES_FILENAME { public static class ARGS {
	public static final String DMID = "DMID";
	public static final String DMID_TYPE = "LONG";
	public static final String FILENAME = "FILENAME";
	public static final String FILENAME_TYPE = "STRING";
}
	public static final String QUERY_NAME = "GetDMFiles_filename";
	/**
	 * FILENAME sits inside single quotes, so it is compared as text, while the LONG DMID is
	 * spliced bare.
	 */
	public static final String TEMPLATE_QUERY = "SELECT DFSID FROM ZDBDFSToDM WHERE DMID=${DMID:LONG} and FILENAME='${FILENAME:STRING}'";
	public static final String DUMMY_QUERY = "SELECT DFSID FROM ZDBDFSToDM WHERE DMID=1 and FILENAME='STRING_FILENAME'";
	public static final int DFSID = 0;
	public static final String DFSID_KEY = "DFSID";
}
