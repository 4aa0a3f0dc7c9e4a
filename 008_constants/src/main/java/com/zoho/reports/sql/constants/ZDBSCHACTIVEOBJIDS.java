/*
 * Names a query that returns, in VIEWINDEX order, the OBJIDs scheduled under one INSTANCE_ID whose
 * ZDBDBObject row has STATUS 1. The inner join and the filter drop objects with no such row or
 * with any other status.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHACTIVEOBJIDS {
	public static final String QUERY_NAME = "ZDBSchActiveObjIds";
	public static final String TEMPLATE_QUERY = "select zm.OBJID from ZDBMailScheduleObjects zm join ZDBDBObject zo on zm.OBJID=zo.ID "
			+ "where zm.INSTANCE_ID=${INSTANCE_ID:LONG} and zo.STATUS=1 order by zm.VIEWINDEX";
	public static final String DUMMY_QUERY = "select zm.OBJID from ZDBMailScheduleObjects zm join ZDBDBObject zo on zm.OBJID=zo.ID "
			+ "where zm.INSTANCE_ID=1 and zo.STATUS=1 order by zm.VIEWINDEX";
	public static final int zm_OBJID = 0;
	/**
	 * The key joins the table alias and the column with an underscore, so zm.OBJID becomes
	 * zm_OBJID; index 0 is its place in the select list.
	 */
	public static final String zm_OBJID_KEY = "zm_OBJID";

	public static class ARGS {
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";

	}

}
