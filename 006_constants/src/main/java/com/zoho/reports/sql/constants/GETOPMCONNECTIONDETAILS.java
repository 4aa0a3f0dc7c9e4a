/*
 * Holds a query that reads one connection record by CONNDBINFOID: client name, secondary URL, API
 * key, last successful time and build number. It also holds the argument name and type that the
 * ${...} token needs, and the 0-based positions of the five columns.
 */
package com.zoho.reports.sql.constants;

public class GETOPMCONNECTIONDETAILS {

    public static final String QUERY_NAME = "GetOPMConnectionDetails";

    /**
     * The left join keeps the record when no connectordbinfo row matches, and cdi.ClientName is
     * then null. The LONG token is replaced by a number, as 1 in DUMMY_QUERY.
     */
    public static final String TEMPLATE_QUERY = """
select cdi.ClientName, Secondary_Url, APIKEY, odi.LastSuccessfulTime, BuildNumber from OPMDBInfo odi left join\s\
   connectordbinfo cdi on odi.conndbinfoid=cdi.conndbinfoid where odi.CONNDBINFOID = ${CONNDBINFOID:LONG}""";

    public static final String DUMMY_QUERY = """
select cdi.ClientName, Secondary_Url, APIKEY, odi.LastSuccessfulTime, BuildNumber from OPMDBInfo odi left join\s\
   connectordbinfo cdi on odi.conndbinfoid=cdi.conndbinfoid where odi.CONNDBINFOID = 1""";

    public static class ARGS {

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

    }

    /**
     * These keys write the table prefix with an underscore where the select list uses a dot.
     */
    public static final int cdi_ClientName = 0;
    public static final String cdi_ClientName_KEY = "cdi_ClientName";
    public static final int Secondary_Url = 1;
    public static final String Secondary_Url_KEY = "Secondary_Url";
    public static final int APIKEY = 2;
    public static final String APIKEY_KEY = "APIKEY";
    public static final int odi_LastSuccessfulTime = 3;
    public static final String odi_LastSuccessfulTime_KEY = "odi_LastSuccessfulTime";
    public static final int BuildNumber = 4;
    public static final String BuildNumber_KEY = "BuildNumber";


}
