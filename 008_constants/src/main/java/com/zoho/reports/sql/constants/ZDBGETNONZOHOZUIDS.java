package com.zoho.reports.sql.constants;

/**
 * Differs from the _PGSQL variant only in QUERY_NAME and the array type of EMAILID. Keep the rest
 * in sync.
 */
public class ZDBGETNONZOHOZUIDS {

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
         * DataType: SINGLEQUOTED_OBJECT_ARRAY
         */
        public static final String EMAILID = "EMAILID";
        /**
         * In DUMMY_QUERY this type expands to single-quoted items, as in ('1','2','3').
         */
        public static final String EMAILID_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";

    }

    public static final String QUERY_NAME = "ZDBGetNonZohoZuIds" ;
    /**
     * The -10 on USER_ZUID is fixed in the text and cannot be set by a caller. DOMAINID is written
     * inside single quotes.
     */
    public static final String TEMPLATE_QUERY = "select EMAILID from ZDBUserList where USER_ZUID=-10 and EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY}) and ZAID='${DOMAINID:STRING}'" ;
    public static final String DUMMY_QUERY = "select EMAILID from ZDBUserList where USER_ZUID=-10 and EMAILID in ('1','2','3') and ZAID='STRING_DOMAINID'" ;
    
    public static final int EMAILID = 0;
    public static final String EMAILID_KEY = "EMAILID";
   
}
