/*
 * Holds the named SQL that reads the configured TYPE of each table in one database from
 * ZRNLPTableConfiguration. It uses positions 0 and 1 and the LONG argument DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPGETALLTABLESETTINGS {

    public static final String QUERY_NAME = "ZRNLPGetAllTableSettings";

    /**
     * Configuration rows are matched to objects through ZDBTable.OBJID. A row whose table has no
     * object in the given database is excluded by the where test on dbo.DBID.
     */
    public static final String TEMPLATE_QUERY = "select     tc.TBLOBJID, tc.TYPE"
			+ " from  ZRNLPTableConfiguration tc"
			+ " left join ZDBTable zt on tc.TBLOBJID = zt.OBJID"
			+ " left join ZDBDBObject dbo on zt.OBJID = dbo.ID"
			+ " where dbo.DBID = ${DBID:LONG}";

    public static final String DUMMY_QUERY = "select     tc.TBLOBJID, tc.TYPE"
			+ " from  ZRNLPTableConfiguration tc"
			+ " left join ZDBTable zt on tc.TBLOBJID = zt.OBJID"
			+ " left join ZDBDBObject dbo on zt.OBJID = dbo.ID"
			+ " where dbo.DBID = 1";

    /**
     * tc_TYPE holds the value exactly as stored in the configuration table.
     */
    public static final int tc_TBLOBJID = 0;
    public static final String tc_TBLOBJID_KEY = "tc_TBLOBJID";

    public static final int tc_TYPE = 1;
    public static final String tc_TYPE_KEY = "tc_TYPE";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
