/*
 * Keeps a query that takes one LONG object ID and returns the IDs of ZDBDBObject rows whose
 * ZDBView row has that PARENTID, with TYPE 1 and STATUS 1; the single result sits at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDEPTABVIEWSOFQT {

	public ZDBGETDEPTABVIEWSOFQT() {}
	public static final String QUERY_NAME = "ZDBGetDepTabViewsOfQT";
	public static final String TEMPLATE_QUERY = "select ZDBDBObject.ID from ZDBDBObject inner join ZDBView on ZDBView.ID=ZDBDBObject.ID where ZDBView.PARENTID=${OBJID:LONG} and TYPE=1 and STATUS=1";
	public static final String DUMMY_QUERY = "select ZDBDBObject.ID from ZDBDBObject inner join ZDBView on ZDBView.ID=ZDBDBObject.ID where ZDBView.PARENTID=1 and TYPE=1 and STATUS=1";
	public static final int ZDBDBObject_ID = 0;
	public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";
	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
