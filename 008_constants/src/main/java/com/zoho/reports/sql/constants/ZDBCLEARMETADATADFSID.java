/*
 * Names an update that sets QBDMETADATADFSID to null on the QBDesktopDBInfo rows for one
 * CONNDBINFOID. It returns no columns, so no result indices follow.
 */
package com.zoho.reports.sql.constants;

public class ZDBCLEARMETADATADFSID {

	public static final String QUERY_NAME = "ZDBClearMetaDataDFSID";

	public static final String TEMPLATE_QUERY = "update QBDesktopDBInfo set QBDMETADATADFSID=null where  CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "update QBDesktopDBInfo set QBDMETADATADFSID=null where  CONNDBINFOID = 1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
