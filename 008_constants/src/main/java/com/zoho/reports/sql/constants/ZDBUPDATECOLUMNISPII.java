/*
 * Sets the ISPIICOL value on the ZDBColumn row whose ID matches COLID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOLUMNISPII
{
    public static class ARGS
    {
        public static final String ISPII = "ISPII";
        public static final String ISPII_TYPE = "NOT_DEFINED";
        public static final String COLID = "COLID";
        public static final String COLID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateColumnIsPII";
    /**
     * ISPII has no declared type, so the supplied text sits inside the parentheses as given, as
     * UNVALIDATED_ISPII shows in the dummy.
     */
    public static final String TEMPLATE_QUERY = "update ZDBColumn set ISPIICOL=(${ISPII})  where ID = ${COLID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBColumn set ISPIICOL=(UNVALIDATED_ISPII)  where ID = 1";
}
