/*
 * Deletes the FBPPagesInfo rows for one CONNDBINFOID whose PAGEID is in the PAGEIDS list. PAGEIDS
 * is an OBJECT_ARRAY, which DUMMY_QUERY shows as double-quoted values.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELFBPSELPAGES {

	public static final String QUERY_NAME = "ZDBDelFBPSelPages";
	public static final String TEMPLATE_QUERY = "delete from FBPPagesInfo where CONNDBINFOID=${CONNDBINFOID:LONG} AND PAGEID IN (${PAGEIDS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "delete from FBPPagesInfo where CONNDBINFOID=1 AND PAGEID IN (\"1\",\"2\",\"3\")";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String PAGEIDS = "PAGEIDS";
		public static final String PAGEIDS_TYPE = "OBJECT_ARRAY";
	}

}
