/*
 * Sets ALLOWREQUEST on an owner's ZDBUserAPIResources rows dated today. The rows can be narrowed
 * further by an optional raw criteria fragment.
 */
package com.zoho.reports.sql.constants;

public class SETUSERAPIALLOWREQ
{
    public final static String QUERY_NAME = "SetUserAPIAllowReq";
    /**
     * REQDATE must equal the start of today in epoch milliseconds: MySQL's
     * unix_timestamp(current_date()) gives seconds, and multiplying by 1000 converts them.
     */
    public final static String TEMPLATE_QUERY = "UPDATE ZDBUserAPIResources SET ALLOWREQUEST=${ALLOWREQ:BOOLEAN} WHERE OZUID=${OWNER:LONG} AND REQDATE=unix_timestamp(current_date())*1000 ${API_TYPE_CRITERIA}";
    public final static String DUMMY_QUERY = "UPDATE ZDBUserAPIResources SET ALLOWREQUEST=true WHERE OZUID=1 AND REQDATE=unix_timestamp(current_date())*1000 UNVALIDATED_API_TYPE_CRITERIA";

    public static class ARGS
    {
        public final static String API_TYPE_CRITERIA = "API_TYPE_CRITERIA";
        /**
         * The template gives this placeholder no type, and it is spliced as raw text straight
         * after the REQDATE test, so it must be empty or start with a connective such as AND.
         */
        public final static String API_TYPE_CRITERIA_TYPE = "NOT_DEFINED";
        public final static String OWNER = "OWNER";
        public final static String OWNER_TYPE = "LONG";
        public final static String ALLOWREQ = "ALLOWREQ";
        public final static String ALLOWREQ_TYPE = "BOOLEAN";
    }

}
