/*
 * Holds a statement that turns the ISAUTO_REFRESH flag of one ZDBQueryTable row on or off.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEAUTOREFRESHSTATUS{

    public static final String QUERY_NAME = "ZDBUpdateAutoRefreshStatus" ;

    /**
     * AUTOREFRESH is a BOOLEAN placeholder written unquoted. Only the single row whose ID matches
     * OBJID changes.
     */
    public static final String TEMPLATE_QUERY = "update ZDBQueryTable set ISAUTO_REFRESH=${AUTOREFRESH:BOOLEAN} where ID=${OBJID:LONG}";

    public static final String DUMMY_QUERY = "update ZDBQueryTable set ISAUTO_REFRESH=true where ID=1";

    public static class ARGS{

        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String AUTOREFRESH = "AUTOREFRESH";
        public static final String AUTOREFRESH_TYPE = "BOOLEAN";


    }

};
