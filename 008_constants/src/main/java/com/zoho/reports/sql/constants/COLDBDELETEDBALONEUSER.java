/*
 * Holds a delete that removes the ColDBConfiguredDatabases entry for a database id and its owner
 * ZUID.
 */
package com.zoho.reports.sql.constants;

public class COLDBDELETEDBALONEUSER
{
    public static class ARGS
    {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBDeleteDBAloneUser";

    /**
     * Since ZUID is required as well as DBID, a call with a mismatched owner deletes nothing.
     */
    public static final String TEMPLATE_QUERY = "delete from ColDBConfiguredDatabases where DBID=${DBID:LONG} and ZUID=${ZUID:LONG}";

	public static final String DUMMY_QUERY = "delete from ColDBConfiguredDatabases where DBID=1 and ZUID=1";

    
}
