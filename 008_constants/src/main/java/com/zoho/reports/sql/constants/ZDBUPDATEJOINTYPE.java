/*
 * Names the update of JOIN_TYPE for one ZDBRelatedLookupJoinInfo row picked by ID and RELINFO_ID
 * together.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEJOINTYPE {

    public static final String QUERY_NAME = "ZDBUpdateJoinType";


    /**
     * ID and RELINFO_ID each appear in both SET and WHERE with the same argument, so they are
     * rewritten to the values they already hold and only JOIN_TYPE changes.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBRelatedLookupJoinInfo SET ID=${ID:LONG},RELINFO_ID=${RELINFO_ID:LONG},JOIN_TYPE=${JOIN_TYPE:LONG} where ID=${ID:LONG} and RELINFO_ID=${RELINFO_ID:LONG}";

    public static final String DUMMY_QUERY = "UPDATE ZDBRelatedLookupJoinInfo SET ID=1,RELINFO_ID=1,JOIN_TYPE=1 where ID=1 and RELINFO_ID=1";


    public static class ARGS {

        public static final String RELINFO_ID = "RELINFO_ID";
        public static final String RELINFO_ID_TYPE = "LONG";

        public static final String JOIN_TYPE = "JOIN_TYPE";
        public static final String JOIN_TYPE_TYPE = "LONG";

        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
    }

}
