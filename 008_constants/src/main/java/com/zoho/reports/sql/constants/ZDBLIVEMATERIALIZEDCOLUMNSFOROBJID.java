/*
 * Returns the IDs of ZDBColumn rows under one parent view that have status 1, ISMATERIALIZED 1 and
 * a subtype other than 13.
 */
package com.zoho.reports.sql.constants;

public class ZDBLIVEMATERIALIZEDCOLUMNSFOROBJID {

	public static final String QUERY_NAME = "ZDBLiveMaterializedColumnsForOBJID";

	/**
	 * Rows whose subtype is NULL are also excluded, because subtype != 13 is not true for NULL.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBColumn where status = 1 and ISMATERIALIZED = 1 and subtype != 13 and  parentviewid = ${OBJECTID:LONG}";

	public static final String DUMMY_QUERY = "select ID from ZDBColumn where status = 1 and ISMATERIALIZED = 1 and subtype != 13 and  parentviewid = 1";

	public static final int ID = 0;


	public static final String ID_KEY = "ID";


	public static class ARGS{

		public static final String OBJECTID = "OBJECTID";
		public static final String OBJECTID_TYPE = "LONG";


	}


}
