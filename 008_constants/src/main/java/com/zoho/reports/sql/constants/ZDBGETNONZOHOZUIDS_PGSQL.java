package com.zoho.reports.sql.constants;

public class ZDBGETNONZOHOZUIDS_PGSQL {

    public static class ARGS {

        /**
         * Replace with the Variable value
         * 
         * Parameter: DOMAINID
         * Internal Name: DOMAINID
         * DataType: STRING
         */
        public static final String DOMAINID = "DOMAINID";
        public static final String DOMAINID_TYPE = "STRING";

        /**
         * Replace with the Variable value
         * 
         * Parameter: EMAILID
         * Internal Name: EMAILID
         * DataType: OBJECT_ARRAY
         */
        public static final String EMAILID = "EMAILID";
        /**
         * In DUMMY_QUERY this type expands to double-quoted items. That is the only difference
         * from ZDBGETNONZOHOZUIDS.
         */
        public static final String EMAILID_TYPE = "OBJECT_ARRAY";

    }

    public static final String QUERY_NAME = "ZDBGetNonZohoZuIds_pgsql" ;
    /**
     * USER_ZUID=-10 is fixed in the text. DOMAINID is substituted inside single quotes.
     */
    public static final String TEMPLATE_QUERY = "select EMAILID from ZDBUserList where USER_ZUID=-10 and EMAILID in (${EMAILID:OBJECT_ARRAY}) and ZAID='${DOMAINID:STRING}'" ;
    public static final String DUMMY_QUERY = "select EMAILID from ZDBUserList where USER_ZUID=-10 and EMAILID in (\"1\",\"2\",\"3\") and ZAID='STRING_DOMAINID'" ;
    
    public static final int EMAILID = 0;
    public static final String EMAILID_KEY = "EMAILID";
   
}
