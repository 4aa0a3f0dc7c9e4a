/*
 * Names a query that lists, in VIEWINDEX order, the OBJIDs scheduled under one INSTANCE_ID. Unlike
 * ZDBSCHACTIVEOBJIDS, it has no STATUS filter. OBJID is at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHOBJIDS {
	public static final String QUERY_NAME = "ZDBSchObjIds";
	public static final String TEMPLATE_QUERY = "select OBJID from ZDBMailScheduleObjects where INSTANCE_ID=${INSTANCE_ID:LONG} order by VIEWINDEX";
	public static final String DUMMY_QUERY = "select OBJID from ZDBMailScheduleObjects where INSTANCE_ID=1 order by VIEWINDEX";
	public static final int OBJID = 0;
	public static final String OBJID_KEY = "OBJID";

	public static class ARGS {
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";

	}

}
