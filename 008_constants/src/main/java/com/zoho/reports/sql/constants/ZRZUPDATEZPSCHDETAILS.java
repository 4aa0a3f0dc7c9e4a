package com.zoho.reports.sql.constants;

/**
 * Names an SQL update that sets both scheduling flags on a connector database's project settings
 * row in one statement.
 */
public class ZRZUPDATEZPSCHDETAILS{

    public static final String QUERY_NAME ="ZRZUpdateZPSchDetails";

    /**
     * The argument names differ from the column names they set. ARCHIVEDSTS fills
     * RETAINARCHIVEDPROJECTS and NEWPROJSTATUS fills ADDNEWPROJSBYDEFAULT.
     */
    public static final String TEMPLATE_QUERY ="Update ZRZProjectsConnInfo set RETAINARCHIVEDPROJECTS=${ARCHIVEDSTS:BOOLEAN},ADDNEWPROJSBYDEFAULT=${NEWPROJSTATUS:BOOLEAN} where CONNDBINFOID=${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY ="Update ZRZProjectsConnInfo set RETAINARCHIVEDPROJECTS=true,ADDNEWPROJSBYDEFAULT=true where CONNDBINFOID=1";

    public static class ARGS {
        public static final String NEWPROJSTATUS ="NEWPROJSTATUS";
        public static final String NEWPROJSTATUS_TYPE ="BOOLEAN";
        public static final String CONNDBINFOID ="CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE ="LONG";
        public static final String ARCHIVEDSTS ="ARCHIVEDSTS";
        public static final String ARCHIVEDSTS_TYPE ="BOOLEAN";
    }
}
