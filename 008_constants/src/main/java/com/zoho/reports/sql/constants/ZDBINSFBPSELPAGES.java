/*
 * Holds a multi-row insert into FBPPagesInfo whose VALUES list comes wholly from the PAGESINFO
 * two-dimensional array, giving rows of CONNDBINFOID, PAGEID and PAGESTATUS.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSFBPSELPAGES {

	public static final String QUERY_NAME = "ZDBInsFBPSelPages";

	public static final String TEMPLATE_QUERY = "insert into FBPPagesInfo(CONNDBINFOID, PAGEID, PAGESTATUS) values   ${PAGESINFO:OBJECT_2D_ARRAY}";

	public static final String DUMMY_QUERY = "insert into FBPPagesInfo(CONNDBINFOID, PAGEID, PAGESTATUS) values   (1,'one'),(2,'two')";

	public static class ARGS{
		public static final String PAGESINFO = "PAGESINFO";
		public static final String PAGESINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
