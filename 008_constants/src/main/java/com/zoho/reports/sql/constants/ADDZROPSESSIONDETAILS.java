/*
 * Holds the AddZROPSessionDetails insert, which records one row in ZDBSESSIONDETAILS from nine
 * string values. The file also keeps a sample form of the statement and the ARGS names used to
 * fill it.
 */
package com.zoho.reports.sql.constants;

public class ADDZROPSESSIONDETAILS{
    public static final String QUERY_NAME = "AddZROPSessionDetails";

    /**
     * The statement names its nine columns, so the value order only has to match this list. Every
     * value is a quoted STRING, CREATEDTIME included, and the statement ends with a semicolon.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBSESSIONDETAILS ( SESSIONID, CREATEDTIME , IP , OS , OSCSS , BROWSER , BROWSERCSS , PLATFORM , PLATFORMCSS ) VALUES ( '${SESSIONID:STRING}','${CREATEDTIME:STRING}' , '${IP:STRING}' , '${OS:STRING}' , '${OSCSS:STRING}' , '${BROWSER:STRING}' , '${BROWSERCSS:STRING}' , '${PLATFORM:STRING}' , '${PLATFORMCSS:STRING}');";

    /**
     * Each placeholder is replaced by STRING_ and its name, such as 'STRING_IP'.
     */
    public static final String DUMMY_QUERY = "insert into ZDBSESSIONDETAILS ( SESSIONID, CREATEDTIME , IP , OS , OSCSS , BROWSER , BROWSERCSS , PLATFORM , PLATFORMCSS ) VALUES ( 'STRING_SESSIONID','STRING_CREATEDTIME' , 'STRING_IP' , 'STRING_OS' , 'STRING_OSCSS' , 'STRING_BROWSER' , 'STRING_BROWSERCSS' , 'STRING_PLATFORM' , 'STRING_PLATFORMCSS');";

    /**
     * ARGS lists the nine names in an order unrelated to the column list; each name matches one
     * ${...} placeholder.
     */
    public static class ARGS {
        public static final String PLATFORM = "PLATFORM";
        public static final String PLATFORM_TYPE = "STRING";

        public static final String BROWSERCSS = "BROWSERCSS";
        public static final String BROWSERCSS_TYPE = "STRING";

        public static final String BROWSER = "BROWSER";
        public static final String BROWSER_TYPE = "STRING";

        public static final String PLATFORMCSS = "PLATFORMCSS";
        public static final String PLATFORMCSS_TYPE = "STRING";

        public static final String SESSIONID = "SESSIONID";
        public static final String SESSIONID_TYPE = "STRING";

        public static final String OS = "OS";
        public static final String OS_TYPE = "STRING";

        public static final String IP = "IP";
        public static final String IP_TYPE = "STRING";

        public static final String CREATEDTIME = "CREATEDTIME";
        public static final String CREATEDTIME_TYPE = "STRING";

        public static final String OSCSS = "OSCSS";
        public static final String OSCSS_TYPE = "STRING";

    }
}
