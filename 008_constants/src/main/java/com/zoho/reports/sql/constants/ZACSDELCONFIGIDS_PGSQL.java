/*
 * Names a delete ... using statement on ZACSConfig joined to ZACSToView on CSID, bounded by
 * MODIFIED_TIME at or before TIMEPERIOD. ARGS gives the marker's name and LONG type, and
 * QUERY_NAME carries a _pgsql suffix after the base name.
 */
package com.zoho.reports.sql.constants;

public class ZACSDELCONFIGIDS_PGSQL
    {
        public static final String QUERY_NAME = "ZACSDelConfigIds_pgsql";
        public static final String TEMPLATE_QUERY = "delete from ZACSConfig zacon using ZACSToView zav where zav.CSID = zacon.ID and zav.CSID is NULL and MODIFIED_TIME <= ${TIMEPERIOD:LONG}";
        public static final String DUMMY_QUERY = "delete from ZACSConfig zacon using ZACSToView zav where zav.CSID = zacon.ID and zav.CSID is NULL and MODIFIED_TIME <= 1";
        
        public static class ARGS
        {
            public static final String TIMEPERIOD = "TIMEPERIOD";
            public static final String TIMEPERIOD_TYPE = "LONG";
        }
        
    }
