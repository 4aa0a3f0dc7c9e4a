/*
 * Holds a query that returns DERV_INDEX from the ZDBColumn row whose ID equals the COLID argument,
 * with the single result at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINDEX {

	public static final String QUERY_NAME = "ZDBGetIndex";

	public static final String TEMPLATE_QUERY = "select DERV_INDEX from ZDBColumn where ID=${COLID:LONG}";

	public static final String DUMMY_QUERY = "select DERV_INDEX from ZDBColumn where ID=1";

	public static class ARGS {

		public static final String COLID_TYPE = "LONG";
		public static final String COLID = "COLID";

	}

	public static final int DERV_INDEX = 0;
public static final String DERV_INDEX_KEY = "DERV_INDEX";


}
