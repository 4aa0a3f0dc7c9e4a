/*
 * Holds the query that lists sync details (object, connection, status, last fetch time) for every
 * active object whose connection belongs to a given DBID, along with its argument metadata and
 * result positions.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetODataSyncDetailsForDB Query Info.
 */
public class ZRGETODATASYNCDETAILSFORDB{
    public static final String QUERY_NAME = "ZRGetODataSyncDetailsForDB";
    /**
     * The inner joins drop sync rows whose connection has no ZRODataDataSource entry, or whose
     * object is missing or not STATUS 1. The trailing semicolon is part of the text, in
     * DUMMY_QUERY too.
     */
    public static final String TEMPLATE_QUERY = "select zrosd.OBJID,zrosd.CONNECTIONID,zrosd.SYNCSTATUS,zrosd.LASTFETCHTIME from ZRODataSyncDetails zrosd inner join ZRODataDataSource zrodds on zrosd.CONNECTIONID=zrodds.CONNECTIONID inner join ZDBDBObject zdbobj on zdbobj.ID=zrosd.OBJID where zdbobj.STATUS=1 and zrodds.DBID = ${DBID:LONG};";

    public static class ARGS{
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final String DUMMY_QUERY = "select zrosd.OBJID,zrosd.CONNECTIONID,zrosd.SYNCSTATUS,zrosd.LASTFETCHTIME from ZRODataSyncDetails zrosd inner join ZRODataDataSource zrodds on zrosd.CONNECTIONID=zrodds.CONNECTIONID inner join ZDBDBObject zdbobj on zdbobj.ID=zrosd.OBJID where zdbobj.STATUS=1 and zrodds.DBID = 1;";
    /**
     * The keys use the zrosd alias because all four columns are selected from ZRODataSyncDetails.
     */
    public static final int zrosd_OBJID = 0;
    public static final String zrosd_OBJID_KEY = "zrosd_OBJID";
    public static final int zrosd_CONNECTIONID = 1;
    public static final String zrosd_CONNECTIONID_KEY = "zrosd_CONNECTIONID";
    public static final int zrosd_SYNCSTATUS = 2;
    public static final String zrosd_SYNCSTATUS_KEY = "zrosd_SYNCSTATUS";
    public static final int zrosd_LASTFETCHTIME = 3;
    public static final String zrosd_LASTFETCHTIME_KEY = "zrosd_LASTFETCHTIME";
}
