/*
 * Holds the named update that sets NODEID and COLUMNNAME on the ColDBPartitioningCustomer row
 * found by TABLENAME and DBID together.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEPARTITIONINGDATA
{
    public static final String QUERY_NAME="ColDBUpdatePartitioningData";
    /**
     * COL_NAME and T_NAME go inside single quotes, while NODEID and DBID go in bare. The ARGS keys
     * COL_NAME and T_NAME differ from the columns COLUMNNAME and TABLENAME they fill.
     */
    public static final String TEMPLATE_QUERY="update ColDBPartitioningCustomer set NODEID = ${NODEID:LONG}, COLUMNNAME = '${COL_NAME:STRING}' where TABLENAME = '${T_NAME:STRING}' and DBID = ${DBID:LONG}";
    public static class ARGS 
    {
        public static final String COL_NAME = "COL_NAME";
        public static final String COL_NAME_TYPE="STRING";

        public static final String T_NAME = "T_NAME";
        public static final String T_NAME_TYPE="STRING";

        public static final String DBID = "DBID";
        public static final String DBID_TYPE="LONG";

        public static final String NODEID = "NODEID";
        public static final String NODEID_TYPE="LONG";

    }

    public static final String DUMMY_QUERY="update ColDBPartitioningCustomer set NODEID = 1, COLUMNNAME = 'STRING_COL_NAME' where TABLENAME = 'STRING_T_NAME' and DBID = 1";
}
