/*
 * Returns the object IDs attached to one mail schedule instance, keeping only objects whose
 * ZDBDBObject STATUS is 1. It takes INSTANCE_ID as a LONG argument and returns the ID at index 0.
 */
package com.zoho.reports.sql.constants;

public class GETOBJIDFROMINTANCEID {

	public static final String QUERY_NAME = "GetObjidFromIntanceid";

	/**
	 * An attached object with any other status is dropped, so a schedule whose attached objects
	 * all have another status returns no rows.
	 */
	public static final String TEMPLATE_QUERY = "select zm.OBJID from ZDBMailScheduleObjects zm join ZDBDBObject zo on zm.OBJID=zo.ID where INSTANCE_ID= ${INSTANCE_ID:LONG} and zo.STATUS=1";

	public static final String DUMMY_QUERY = "select zm.OBJID from ZDBMailScheduleObjects zm join ZDBDBObject zo on zm.OBJID=zo.ID where INSTANCE_ID= 1 and zo.STATUS=1";

	public static class ARGS {
        
        public static final String INSTANCE_ID_TYPE = "LONG";

        public static final String INSTANCE_ID = "INSTANCE_ID";
    }

	public static final int zm_OBJID = 0;

	public static final String zm_OBJID_KEY = "zm_OBJID";
}
