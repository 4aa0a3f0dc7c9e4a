/*
 * Conditionally changes one ZDBColumn's COLTYPE to 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOLTYPEBASEDONDTYPE
{
    public static class ARGS
    {
        public static final String COLTYPETOCHECK = "COLTYPETOCHECK";
        public static final String COLTYPETOCHECK_TYPE = "LONG";
        public static final String COLID = "COLID";
        public static final String COLID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateColTypeBasedOnDType";
    /**
     * The CASE switches only when the current COLTYPE equals COLTYPETOCHECK: with check value 1,
     * COLTYPE 1 becomes 2 while COLTYPE 5 stays 5. Only the row whose ID equals COLID is touched.
     */
    public static final String TEMPLATE_QUERY = "update ZDBColumn set COLTYPE = case when COLTYPE = ${COLTYPETOCHECK:LONG} then 2 else COLTYPE end where ID = ${COLID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBColumn set COLTYPE = case when COLTYPE = 1 then 2 else COLTYPE end where ID = 1";
}
