/*
 * Inserts a refresh token row into ZAOrgOAuthRefreshToken for a ZSOID, ZUID and SERVICENAME. The
 * same statement updates the row when the insert hits a duplicate key. ARGS lists five
 * placeholders. The three STRING ones are wrapped in single quotes by the template, and the two
 * LONG ones are not.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSUSEROAUTHREFRESHTOKENWITHORG {
        public static final String QUERY_NAME = "ZDBInsUserOAuthRefreshTokenWithOrg";
        public static class ARGS{
                public static final String SCOPE = "SCOPE";
                public static final String SCOPE_TYPE = "STRING";
                public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
                public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";
                public static final String ZSOID = "ZSOID";
                public static final String ZSOID_TYPE = "LONG";
                public static final String ZUID = "ZUID";
                public static final String ZUID_TYPE = "LONG";
                public static final String SERVICENAME = "SERVICENAME";
                public static final String SERVICENAME_TYPE = "STRING";
                
        }
        /**
         * On a duplicate key only ENCRYPTED_REFRESHTOKEN is replaced with the new value. SCOPE and
         * the other columns keep what the existing row already holds.
         */
        public static final String TEMPLATE_QUERY = "insert into ZAOrgOAuthRefreshToken(ZSOID,ZUID,SERVICENAME,ENCRYPTED_REFRESHTOKEN,SCOPE) values(${ZSOID:LONG},${ZUID:LONG},'${SERVICENAME:STRING}','${ENCRYPTED_REFRESHTOKEN:STRING}','${SCOPE:STRING}') on duplicate key update ENCRYPTED_REFRESHTOKEN=values(ENCRYPTED_REFRESHTOKEN)";
        /**
         * The sample values are 1 for each LONG and STRING_ plus the argument name for each
         * STRING, e.g. 'STRING_SCOPE'.
         */
        public static final String DUMMY_QUERY = "insert into ZAOrgOAuthRefreshToken(ZSOID,ZUID,SERVICENAME,ENCRYPTED_REFRESHTOKEN,SCOPE) values(1,1,'STRING_SERVICENAME','STRING_ENCRYPTED_REFRESHTOKEN','STRING_SCOPE') on duplicate key update ENCRYPTED_REFRESHTOKEN=values(ENCRYPTED_REFRESHTOKEN)";
}
