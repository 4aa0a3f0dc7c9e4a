/*
 * Reads the STATUS of one ZDBDBObject. The caller's OBJID is matched against the ID column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSTATUS
{
	public static final String QUERY_NAME = "ZDBGetStatus";
	public static final String TEMPLATE_QUERY = "select STATUS from ZDBDBObject where ID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select STATUS from ZDBDBObject where ID = 1";

	public static final int STATUS = 0;
	public static final String STATUS_KEY = "STATUS";

        public static class ARGS {

            /**
             * This is a single long; an unknown id returns no row.
             */
            public static final String OBJID = "OBJID";
            public static final String OBJID_TYPE = "LONG";

        }
}
