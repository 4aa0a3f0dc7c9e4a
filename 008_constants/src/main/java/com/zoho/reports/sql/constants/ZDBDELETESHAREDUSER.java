/*
 * Holds a delete template that removes entries from the ZDBUserList of OWNER_ZUID within one ZAID,
 * matching users either by email or by user ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESHAREDUSER {

    public static final String QUERY_NAME="ZDBDeleteSharedUser";
    /**
     * A row is removed when its EMAILID is in EMAILIDS and its USER_ZUID is -10, or when its
     * USER_ZUID is in ZUIDS. EMAILIDS arrive quoted, as in '1','2','3', and the template wraps
     * ZAID in quotes.
     */
    public static final String TEMPLATE_QUERY="DELETE FROM ZDBUserList WHERE OWNER_ZUID = ${OWNER_ZUID:LONG} AND ((EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND USER_ZUID=-10) "
                                             + "OR (USER_ZUID IN (${ZUIDS:NUMBER_ARRAY}))) AND ZAID='${ZAID:STRING}'";
    public static final String DUMMY_QUERY="DELETE FROM ZDBUserList WHERE OWNER_ZUID = 1 AND ((EMAILID IN ('1','2','3') AND USER_ZUID=-10) "
                                            + "OR (USER_ZUID IN (1,2,3))) AND ZAID='STRING_ZAID'";
    public static class ARGS {     
        public static final String ZUIDS="ZUIDS";
        public static final String ZUIDS_TYPE="NUMBER_ARRAY";
        public static final String OWNER_ZUID="OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE="LONG";
        public static final String EMAILIDS="EMAILIDS";
        public static final String EMAILIDS_TYPE="SINGLEQUOTED_OBJECT_ARRAY";
        public static final String ZAID="ZAID";
        public static final String ZAID_TYPE="STRING";
    }
}
