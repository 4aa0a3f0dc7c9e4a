/*
 * Reads ID and STATUS for a list of ZDBDBObject ids passed as a NUMBER_ARRAY inside IN ( ).
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSTATUSFORVIEWIDS
{
	public static final String QUERY_NAME = "ZDBGetStatusForViewIds";
	public static final String TEMPLATE_QUERY = "select ID, STATUS from ZDBDBObject where ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select ID, STATUS from ZDBDBObject where ID in (1,2,3)";

	/**
	 * ID is returned beside STATUS so each row can be matched to its object. An IN query has no
	 * set row order, and ids not found simply produce no row.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";

        public static class ARGS {

            public static final String OBJIDS = "OBJIDS";
            public static final String OBJIDS_TYPE = "NUMBER_ARRAY";

        }
}
