/*
 * Returns the ID and display name of each active object (STATUS=1) that has a reference row naming
 * any TABLEOBJID in OBJIDS.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQUERYTBLDETAILSFOROBJIDS {

	public static final String QUERY_NAME = "ZDBGetQueryTblDetailsForObjIds";

	/**
	 * DISTINCT applies to the whole selected row, not just to the parenthesised ID. It still
	 * yields one row per ID, because each ID joins a single ZDBDBObject.
	 */
	public static final String TEMPLATE_QUERY = "SELECT distinct(zdbq.ID), db.DISPLAYNAME from ZDBQueryTblRefInfo zdbq inner join ZDBDBObject db on db.ID = zdbq.ID "
				+ "where zdbq.TABLEOBJID IN (${OBJIDS:NUMBER_ARRAY}) AND db.STATUS = 1";

	public static final String DUMMY_QUERY = "SELECT distinct(zdbq.ID), db.DISPLAYNAME from ZDBQueryTblRefInfo zdbq inner join ZDBDBObject db on db.ID = zdbq.ID "
				+ "where zdbq.TABLEOBJID IN (1,2,3) AND db.STATUS = 1";

	public static final int zdbq_ID = 0;

	public static final String zdbq_ID_KEY = "zdbq_ID";

	public static final int db_DISPLAYNAME = 1;

	public static final String db_DISPLAYNAME_KEY = "db_DISPLAYNAME";

	public static class ARGS {

		public static final String OBJIDS = "OBJIDS"; //array type argument

		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

}
//@formatter:on
