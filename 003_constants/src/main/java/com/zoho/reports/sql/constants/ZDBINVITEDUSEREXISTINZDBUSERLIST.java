/*
 * Looks up STATUS and ROLE in ZDBUserList for one ZSOID and EMAILID and keeps the template, sample
 * query and column positions as constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBINVITEDUSEREXISTINZDBUSERLIST {
        public static final String QUERY_NAME = "ZDBInvitedUserExistInZDBUserList";
        public static class ARGS{
                public static final String ZSOID = "ZSOID";
                public static final String ZSOID_TYPE = "LONG";
                public static final String EMAILID = "EMAILID";
                public static final String EMAILID_TYPE = "STRING";
                
        }
        /**
         * EMAILID is matched with = inside single quotes, so only an exact string match counts. An
         * empty result means no such row exists.
         */
        public static final String TEMPLATE_QUERY = "select STATUS,ROLE from ZDBUserList where ZSOID = ${ZSOID:LONG} and EMAILID = '${EMAILID:STRING}'";
        public static final String DUMMY_QUERY = "select STATUS,ROLE from ZDBUserList where ZSOID = 1 and EMAILID = 'STRING_EMAILID'";
        /**
         * STATUS is at position 0 and ROLE at 1, following the select order.
         */
        public static final int STATUS = 0;
        public static final String STATUS_KEY = "STATUS";
        public static final int ROLE = 1;
        public static final String ROLE_KEY = "ROLE";
        
}
