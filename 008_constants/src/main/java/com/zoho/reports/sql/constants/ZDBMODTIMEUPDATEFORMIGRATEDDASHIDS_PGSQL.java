/*
 * Holds the PostgreSQL form of the same update, which sets three modification times of the listed
 * ZDBDBObject rows to the current time in milliseconds.
 */
package com.zoho.reports.sql.constants;

public class ZDBMODTIMEUPDATEFORMIGRATEDDASHIDS_PGSQL {
    
    public static final java.lang.String QUERY_NAME="ZDBModTimeUpdateForMigratedDashIds_pgsql";
    /**
     * extract(epoch from now()) keeps fractional seconds, so 5.25 seconds gives 5250. now() is
     * fixed within a transaction, so all three columns receive the same value.
     */
    public static final java.lang.String TEMPLATE_QUERY="update ZDBDBObject SET LASTMODIFIEDTIME = extract(epoch from now())*1000, LASTDESIGNMODTIME = extract(epoch from now())*1000, LASTCONFIGMODTIME = extract(epoch from now())*1000 where ID IN (${OBJIDS:NUMBER_ARRAY})";
    public static final java.lang.String DUMMY_QUERY="update ZDBDBObject SET LASTMODIFIEDTIME = extract(epoch from now())*1000, LASTDESIGNMODTIME = extract(epoch from now())*1000, LASTCONFIGMODTIME = extract(epoch from now())*1000 where ID IN (1,2,3)";

	public static class ARGS {

		public static final java.lang.String OBJIDS = "OBJIDS";
		public static final java.lang.String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

}
