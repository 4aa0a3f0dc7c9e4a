/*
 * Holds a MySQL statement that stamps the current time, in milliseconds, into three
 * modification-time columns of each ZDBDBObject row whose ID is in OBJIDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBMODTIMEUPDATEFORMIGRATEDDASHIDS {
    
    public static final java.lang.String QUERY_NAME="ZDBModTimeUpdateForMigratedDashIds";
    /**
     * unix_timestamp(now()) counts whole seconds, so each value ends in 000; for example, 5
     * seconds gives 5000.
     */
    public static final java.lang.String TEMPLATE_QUERY="update ZDBDBObject SET LASTMODIFIEDTIME = unix_timestamp(now())*1000, LASTDESIGNMODTIME = unix_timestamp(now())*1000, LASTCONFIGMODTIME = unix_timestamp(now())*1000 where ID IN (${OBJIDS:NUMBER_ARRAY})";
    public static final java.lang.String DUMMY_QUERY="update ZDBDBObject SET LASTMODIFIEDTIME = unix_timestamp(now())*1000, LASTDESIGNMODTIME = unix_timestamp(now())*1000, LASTCONFIGMODTIME = unix_timestamp(now())*1000 where ID IN (1,2,3)";

	public static class ARGS {

		public static final java.lang.String OBJIDS = "OBJIDS";
		/**
		 * Expands into the comma-separated IN list, like the dummy's 1,2,3.
		 */
		public static final java.lang.String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

}
