/*
 * PostgreSQL counterpart of the must-read upsert. ROW tuples insert per-user rows into
 * ZRNotificationsAccessedTime. A conflict on ZUID appends MESSAGEID to MUSTREADMSGIDS, and a CASE
 * expression replaces MySQL's IF and ISNULL.
 */
package com.zoho.reports.sql.constants;

public class ZRSETMRANNOUNCEMENTREAD_PGSQL {

    public static final String QUERY_NAME = "ZRSetMRAnnouncementRead_pgsql";

    public static class ARGS {
        public static final String MESSAGEID = "MESSAGEID";
        public static final String MESSAGEID_TYPE = "LONG";
        public static final String ROW = "ROW";
        public static final String ROW_TYPE = "OBJECT_2D_ARRAY";
    }

    /**
     * Qualifying MUSTREADMSGIDS with the table name reads the existing row's value rather than the
     * proposed EXCLUDED row. For example, with MESSAGEID 7, a NULL list becomes '#7#' and '#3#'
     * becomes '#3#7#'.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRNotificationsAccessedTime(ZUID,LASTVIEWEDTIME,MUSTREADMSGIDS) VALUES ${ROW:OBJECT_2D_ARRAY} "+
            "           ON CONFLICT (ZUID) DO UPDATE SET MUSTREADMSGIDS=case when ZRNotificationsAccessedTime.MUSTREADMSGIDS IS NULL then CONCAT('#',${MESSAGEID:LONG},'#') else "+
            " CONCAT(ZRNotificationsAccessedTime.MUSTREADMSGIDS,${MESSAGEID:LONG},'#') end";

    public static final String DUMMY_QUERY = "insert into ZRNotificationsAccessedTime(ZUID,LASTVIEWEDTIME,MUSTREADMSGIDS) VALUES (1,\'one\'),(2,\'two\') "+
            "           ON CONFLICT (ZUID) DO UPDATE SET MUSTREADMSGIDS=case when ZRNotificationsAccessedTime.MUSTREADMSGIDS IS NULL then CONCAT('#',1,'#') else "+
            " CONCAT(ZRNotificationsAccessedTime.MUSTREADMSGIDS,1,'#') end";
}
