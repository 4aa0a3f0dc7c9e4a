/*
 * Holds a query reading ORGID, DISPFORMAT and MODEL from RecruitConnDBInfo for one CONNDBINFOID
 * bound as a LONG, with a dummy copy using 1 in place of the id; indexes 0 to 2 follow the select
 * order.
 */
package com.zoho.reports.sql.constants;

public class  ZDBGETRECRUITDBDETAILS
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRecruitDBDetails";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select ORGID,DISPFORMAT,MODEL from  RecruitConnDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select ORGID,DISPFORMAT,MODEL from  RecruitConnDBInfo where CONNDBINFOID = 1";
    /** Column Positions. */
    public static final int ORGID = 0;
    public static final String ORGID_KEY = "ORGID";
    public static final int DISPFORMAT = 1;
    public static final String DISPFORMAT_KEY = "DISPFORMAT";
    public static final int MODEL = 2;
    public static final String MODEL_KEY = "MODEL";
    /**
     * Inner class of ZDBGETRECRUITDBDETAILS helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** ConnDbInfoId. */
        public static final String CONNDBINFOID = "CONNDBINFOID";
        /**
         * This tag must match the LONG in ${CONNDBINFOID:LONG}, which the dummy query shows
         * replaced by the literal 1.
         */
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}
