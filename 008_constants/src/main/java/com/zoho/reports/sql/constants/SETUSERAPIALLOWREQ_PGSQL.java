/*
 * PostgreSQL form of SETUSERAPIALLOWREQ, with the same rows and arguments; only the way today's
 * start is computed differs.
 */
package com.zoho.reports.sql.constants;

public class SETUSERAPIALLOWREQ_PGSQL
{
    public final static String QUERY_NAME = "SetUserAPIAllowReq_pgsql";
    /**
     * extract(epoch from current_date) gives the start of the day in seconds, and multiplying by
     * 1000 matches REQDATE, which is stored in milliseconds, as the MySQL form does.
     */
    public final static String TEMPLATE_QUERY = "UPDATE ZDBUserAPIResources SET ALLOWREQUEST=${ALLOWREQ:BOOLEAN} WHERE OZUID=${OWNER:LONG} AND REQDATE=extract(epoch from current_date)*1000 ${API_TYPE_CRITERIA}";
    public final static String DUMMY_QUERY = "UPDATE ZDBUserAPIResources SET ALLOWREQUEST=true WHERE OZUID=1 AND REQDATE=extract(epoch from current_date)*1000 UNVALIDATED_API_TYPE_CRITERIA";

    public static class ARGS
    {
        public final static String API_TYPE_CRITERIA = "API_TYPE_CRITERIA";
        /**
         * Spliced raw after the REQDATE test, so it must be empty or begin with a connective such
         * as AND.
         */
        public final static String API_TYPE_CRITERIA_TYPE = "NOT_DEFINED";
        public final static String OWNER = "OWNER";
        public final static String OWNER_TYPE = "LONG";
        public final static String ALLOWREQ = "ALLOWREQ";
        public final static String ALLOWREQ_TYPE = "BOOLEAN";
    }

}
