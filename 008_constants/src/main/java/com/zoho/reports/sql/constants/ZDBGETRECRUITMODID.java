package com.zoho.reports.sql.constants;

/**
 * The result has a single column, so MODULEID is always at position 0.
 */
public class  ZDBGETRECRUITMODID
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRecruitModId";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select MODULEID from RecruitModDetails where CONNMODINFOID=${CONNMODINFOID:LONG}";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select MODULEID from RecruitModDetails where CONNMODINFOID=1";
    /** Column Positions. */
    public static final int MODULEID = 0;
    public static final String MODULEID_KEY = "MODULEID";
    /**
     * Inner class of ZDBGETRECRUITMODID helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** ConnModInfoId. */
        public static final String CONNMODINFOID = "CONNMODINFOID";
        /**
         * LONG matches the ${CONNMODINFOID:LONG} tag; the dummy query substitutes 1.
         */
        public static final String CONNMODINFOID_TYPE = "LONG";
    }
}
