/*
 * Returns the distinct IDs of active objects (STATUS=1) that reference any column in COLIDS. The
 * single result column is read at index 0 under the key a_ID.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQUERYTBLIDS {

	public static final String QUERY_NAME = "ZDBGetQueryTblIds";

	public static final String TEMPLATE_QUERY = "SELECT distinct(a.ID) from ZDBQueryTblRefInfo a inner join ZDBDBObject b on a.ID=b.ID where b.STATUS=1 and a.COLUMNID in (${COLIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "SELECT distinct(a.ID) from ZDBQueryTblRefInfo a inner join ZDBDBObject b on a.ID=b.ID where b.STATUS=1 and a.COLUMNID in (1,2,3)";

	public static final int a_ID = 0;

	public static final String a_ID_KEY = "a_ID";

	public static class ARGS {

		public static final String COLIDS = "COLIDS"; //array type argument

		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}

}
//@formatter:on
