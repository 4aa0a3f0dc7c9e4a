/*
 * Holds a statement that sets one PROFILEID on every ZDBUserAddOns row of a user.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEALLADDONPROFILEID{

    public static final String QUERY_NAME = "ZDBUpdateAllAddOnProfileId" ;

    /**
     * Every add-on row of the given ZUID gets the same profile id. The value is quoted by the
     * template because it is a STRING placeholder.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBUserAddOns set PROFILEID='${PROFILEID:STRING}' WHERE USER_ZUID=${ZUID:LONG}";

    public static final String DUMMY_QUERY = "UPDATE ZDBUserAddOns set PROFILEID='STRING_PROFILEID' WHERE USER_ZUID=1";

    public static class ARGS{

        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String PROFILEID = "PROFILEID";
        public static final String PROFILEID_TYPE = "STRING";


    }

};
