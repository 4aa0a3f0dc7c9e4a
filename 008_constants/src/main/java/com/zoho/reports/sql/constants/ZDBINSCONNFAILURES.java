/*
 * Defines a single-row insert into ConnFailures with twelve columns, filled from the named markers
 * listed in ARGS. LONG markers go in unquoted. The template wraps every STRING marker in single
 * quotes, so a caller passes the bare text.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNFAILURES
{
    public static final String QUERY_NAME = "ZDBInsConnFailures";
    /**
     * Markers map to columns by position, not by name. The seventh value, ${ERRORCODE:STRING},
     * fills ERRORCODE, and the eighth, ${ERRORMSG:STRING}, fills ERRORMESSAGE. A new column must
     * be added at the same place in both lists.
     */
    public static final String TEMPLATE_QUERY="insert into ConnFailures(CONNDBINFOID,DBID,ZUID,EMAILID,FAILUREMSG,FAILURECOUNT,ERRORCODE,ERRORMESSAGE, " +
                                                    "EXTRA,IP,TIME,SERVICENAME)"+
                                                    "values "+
                                                    "(${CONNDBINFOID:LONG},${DBID:LONG},${ZUID:LONG},'${EMAILID:STRING}','${FAILUREMSG:STRING}',${FAILURECOUNT:LONG},'${ERRORCODE:STRING}','${ERRORMSG:STRING}','${EXTRA:STRING}','${IP:STRING}',${TIME:LONG},'${SERVICENAME:STRING}')";
    public static final String DUMMY_QUERY="insert into ConnFailures(CONNDBINFOID,DBID,ZUID,EMAILID,FAILUREMSG,FAILURECOUNT,ERRORCODE,ERRORMESSAGE, " +
                                                    "EXTRA,IP,TIME,SERVICENAME)"+
                                                    "values "+
                                                    "(1,1,1,'STRING_EMAILID','STRING_FAILUREMSG',1,'STRING_ERRORCODE','STRING_ERRORMSG','STRING_EXTRA','STRING_IP',1,'STRING_SERVICENAME')";
    public static class ARGS
    {
        public static final String FAILUREMSG = "FAILUREMSG";
        public static final String FAILUREMSG_TYPE = "STRING";
        /**
         * ERRORMSG is the argument name callers bind. No column has that name; its value lands in
         * ERRORMESSAGE.
         */
        public static final String ERRORMSG = "ERRORMSG";
        public static final String ERRORMSG_TYPE = "STRING";
        public static final String EXTRA = "EXTRA";
        public static final String EXTRA_TYPE = "STRING";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        /**
         * Typed STRING here, so the template quotes it. The ConnectorHistory insert binds its
         * ERRORCODE as QUOTED_STRING instead.
         */
        public static final String ERRORCODE = "ERRORCODE";
        public static final String ERRORCODE_TYPE = "STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String IP = "IP";
        public static final String IP_TYPE = "STRING";
        public static final String FAILURECOUNT = "FAILURECOUNT";
        public static final String FAILURECOUNT_TYPE = "LONG";
        public static final String TIME = "TIME";
        public static final String TIME_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String EMAILID = "EMAILID";
        public static final String EMAILID_TYPE = "STRING";
        public static final String SERVICENAME = "SERVICENAME";
        public static final String SERVICENAME_TYPE = "STRING";
    }
}
