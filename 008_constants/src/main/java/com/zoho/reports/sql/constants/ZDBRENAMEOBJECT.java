/*
 * Names an update that changes the DISPLAYNAME of a ZDBDBObject row, chosen by ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMEOBJECT {
    public static class ARGS {
		public static final String DISPNAME = "DISPNAME";
		public static final String DISPNAME_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRenameObject";
    /**
     * The single MODTIME argument fills both LASTDESIGNMODTIME and LASTCONFIGMODTIME, so after a
     * rename the two timestamps are equal, both 1 in the dummy.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDBObject set DISPLAYNAME='${DISPNAME:STRING}' ,  LASTDESIGNMODTIME=${MODTIME:LONG} , LASTCONFIGMODTIME=${MODTIME:LONG}  where ID = ${OBJID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBDBObject set DISPLAYNAME='STRING_DISPNAME' ,  LASTDESIGNMODTIME=1 , LASTCONFIGMODTIME=1  where ID = 1";
}
