/*
 * Sets PAGESTATUS on the FBPPagesInfo rows of one connection whose PAGEID is in a given list.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDFBPSELPAGES{
	public static final String QUERY_NAME = "ZDBUpdFBPSelPages";
	/**
	 * PAGEIDS is an OBJECT_ARRAY placed inside IN (...), so one call updates every listed page of
	 * that CONNDBINFOID. The dummy form shows such a list as "1","2","3".
	 */
	public static final String TEMPLATE_QUERY = "update FBPPagesInfo set PAGESTATUS = ${PAGESTATUS:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG} AND PAGEID IN (${PAGEIDS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "update FBPPagesInfo set PAGESTATUS = 1 where CONNDBINFOID=1 AND PAGEID IN (\"1\",\"2\",\"3\")";

	public static class ARGS{
		public static final String PAGESTATUS = "PAGESTATUS";
		public static final String PAGESTATUS_TYPE = "LONG";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String PAGEIDS = "PAGEIDS";
		public static final String PAGEIDS_TYPE = "OBJECT_ARRAY";
	}

}
