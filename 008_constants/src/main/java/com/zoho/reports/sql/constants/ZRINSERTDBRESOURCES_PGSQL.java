/*
 * Holds the PostgreSQL form of the ZRDBResource upsert, taking the same four LONG arguments as the
 * ON DUPLICATE KEY version.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTDBRESOURCES_PGSQL {
    public static final String QUERY_NAME = "ZRInsertDBResources_pgsql";
    /**
     * ON CONFLICT (DBID) needs a unique index or constraint on DBID, and only a clash on DBID
     * triggers the update. EXCLUDED holds the row that failed to insert, so each stored count is
     * replaced, for example 3 becoming 5.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource ( DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS )         VALUES ( ${DBID:LONG},${NO_OF_REPORTS:LONG},${NO_OF_QT:LONG},${NO_OF_SCH_MAILS:LONG} )          ON CONFLICT (DBID) DO UPDATE SET NO_OF_REPORTS=EXCLUDED.NO_OF_REPORTS, NO_OF_QT=EXCLUDED.NO_OF_QT ,         NO_OF_SCH_MAILS=EXCLUDED.NO_OF_SCH_MAILS";
    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource ( DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS )         VALUES ( 1,1,1,1 )          ON CONFLICT (DBID) DO UPDATE SET NO_OF_REPORTS=EXCLUDED.NO_OF_REPORTS, NO_OF_QT=EXCLUDED.NO_OF_QT ,         NO_OF_SCH_MAILS=EXCLUDED.NO_OF_SCH_MAILS";

    public static class ARGS {
    	public static final String NO_OF_REPORTS = "NO_OF_REPORTS";
    	public static final String NO_OF_REPORTS_TYPE = "LONG";
    	public static final String NO_OF_QT = "NO_OF_QT";
    	public static final String NO_OF_QT_TYPE = "LONG";
    	public static final String NO_OF_SCH_MAILS = "NO_OF_SCH_MAILS";
    	public static final String NO_OF_SCH_MAILS_TYPE = "LONG";
    	public static final String DBID = "DBID";
    	public static final String DBID_TYPE = "LONG";
    }


}
