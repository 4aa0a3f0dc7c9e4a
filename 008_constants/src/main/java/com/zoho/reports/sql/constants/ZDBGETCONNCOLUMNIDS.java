/*
 * Describes a query that maps column ids to connector field names for one view. It reads
 * ConnColDetails rows whose ZDBColumn has the given PARENTVIEWID and a STATUS other than 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNCOLUMNIDS
{
	public static final String QUERY_NAME = "ZDBGetConnColumnIds";

	/**
	 * This keeps every nonzero status, unlike the STATUS = 1 filter in the connector column query.
	 */
	public static final String TEMPLATE_QUERY = "select zccd.COLUMNID,zccd.FIELDNAME from ConnColDetails zccd inner join ZDBColumn zc on zccd.COLUMNID = zc.ID where zc.STATUS != 0 and zc.PARENTVIEWID = ${OBJID:LONG}";

	public static final String DUMMY_QUERY = "select zccd.COLUMNID,zccd.FIELDNAME from ConnColDetails zccd inner join ZDBColumn zc on zccd.COLUMNID = zc.ID where zc.STATUS != 0 and zc.PARENTVIEWID = 1";

	public static class ARGS
	{
		public static final String OBJID="OBJID";

		public static final String OBJID_TYPE="LONG";

	}

	/**
	 * Index 0 is the column id and index 1 the field name, both keyed with the zccd_ prefix.
	 */
	public static final int zccd_COLUMNID = 0;

	public static final String zccd_COLUMNID_KEY = "zccd_COLUMNID";

	public static final int zccd_FIELDNAME = 1;

	public static final String zccd_FIELDNAME_KEY = "zccd_FIELDNAME";

}
