/*
 * Keeps a PostgreSQL form of the OAuth settings upsert for ZRWebOAuthDetails, with a sample
 * rendering and the ARGS keys for its twelve placeholder names. It writes the first twelve columns
 * of the MySQL statement in ZDBSETOAUTHIMPORTPROPS and does not write GRANTTYPE, CLIENTAUTHTYPE,
 * ENCRYPTED_USERNAME or ENCRYPTED_PASSWORD.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETOAUTHIMPORTPROPS_PGSQL {
	
	public static final String QUERY_NAME      = "ZDBSetOAuthImportProps_pgsql";
    /**
     * PostgreSQL rejects on conflict(OBJID) unless OBJID carries a unique index or constraint.
     * Instead of using EXCLUDED.col, the update clause repeats the placeholders, so eleven of the
     * twelve names occur twice and each occurrence must get the same substituted value. OBJID
     * appears once and is never updated.
     */
    public static final String TEMPLATE_QUERY  =  "insert into ZRWebOAuthDetails(OBJID,ENCRYPTED_CLIENTID,ENCRYPTED_CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,ACCESSTOKENURL,SCOPE,ENCRYPTED_ACCESSTOKEN,ENCRYPTED_ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX,PARAMTYPE) values(${OBJID:LONG},'${ENCRYPTED_CLIENTID:STRING}','${ENCRYPTED_CLIENTSECRET:STRING}','${REQUESTTOKENURL:STRING}','${AUTHORIZATIONURL:STRING}','${ACCESSTOKENURL:STRING}','${SCOPE:STRING}','${ENCRYPTED_ACCESSTOKEN:STRING}','${ENCRYPTED_ACCESSTOKENSECRET:STRING}','${EXPIRYTIME:LONG}','${HEADERPREFIX:STRING}','${PARAMTYPE:LONG}')on conflict(OBJID) do update set ENCRYPTED_CLIENTID='${ENCRYPTED_CLIENTID:STRING}',ENCRYPTED_CLIENTSECRET='${ENCRYPTED_CLIENTSECRET:STRING}',REQUESTTOKENURL='${REQUESTTOKENURL:STRING}',AUTHORIZATIONURL='${AUTHORIZATIONURL:STRING}',ACCESSTOKENURL='${ACCESSTOKENURL:STRING}',SCOPE='${SCOPE:STRING}',ENCRYPTED_ACCESSTOKEN='${ENCRYPTED_ACCESSTOKEN:STRING}',ENCRYPTED_ACCESSTOKENSECRET='${ENCRYPTED_ACCESSTOKENSECRET:STRING}',EXPIRYTIME='${EXPIRYTIME:LONG}',HEADERPREFIX='${HEADERPREFIX:STRING}',PARAMTYPE='${PARAMTYPE:LONG}'";
    /**
     * Each STRING becomes STRING_ plus its name and each LONG becomes 1, in both the values list
     * and the update clause, so the sample inserts and updates with identical text.
     */
    public static final String DUMMY_QUERY  =  "insert into ZRWebOAuthDetails(OBJID,ENCRYPTED_CLIENTID,ENCRYPTED_CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,ACCESSTOKENURL,SCOPE,ENCRYPTED_ACCESSTOKEN,ENCRYPTED_ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX,PARAMTYPE) values(1,'STRING_ENCRYPTED_CLIENTID','STRING_ENCRYPTED_CLIENTSECRET','STRING_REQUESTTOKENURL','STRING_AUTHORIZATIONURL','STRING_ACCESSTOKENURL','STRING_SCOPE','STRING_ENCRYPTED_ACCESSTOKEN','STRING_ENCRYPTED_ACCESSTOKENSECRET','1','STRING_HEADERPREFIX','1')on conflict(OBJID) do update set ENCRYPTED_CLIENTID='STRING_ENCRYPTED_CLIENTID',ENCRYPTED_CLIENTSECRET='STRING_ENCRYPTED_CLIENTSECRET',REQUESTTOKENURL='STRING_REQUESTTOKENURL',AUTHORIZATIONURL='STRING_AUTHORIZATIONURL',ACCESSTOKENURL='STRING_ACCESSTOKENURL',SCOPE='STRING_SCOPE',ENCRYPTED_ACCESSTOKEN='STRING_ENCRYPTED_ACCESSTOKEN',ENCRYPTED_ACCESSTOKENSECRET='STRING_ENCRYPTED_ACCESSTOKENSECRET',EXPIRYTIME='1',HEADERPREFIX='STRING_HEADERPREFIX',PARAMTYPE='1'";


    /**
     * Twelve keys, one per distinct placeholder name. A name that appears twice in the template
     * still has a single key here.
     */
    public static  class ARGS {
           public static final String ENCRYPTED_CLIENTSECRET                    =    "ENCRYPTED_CLIENTSECRET"; 
           public static final String ENCRYPTED_CLIENTSECRET_TYPE                =    "STRING"; 
           public static final String REQUESTTOKENURL                    =    "REQUESTTOKENURL"; 
           public static final String REQUESTTOKENURL_TYPE                =    "STRING"; 
           /**
            * EXPIRYTIME and PARAMTYPE are tagged LONG, but the template wraps them in quotes in
            * both clauses, so PostgreSQL receives them as quoted literals.
            */
           public static final String EXPIRYTIME                    =    "EXPIRYTIME"; 
           public static final String EXPIRYTIME_TYPE                =    "LONG"; 
           public static final String ACCESSTOKENURL                    =    "ACCESSTOKENURL"; 
           public static final String ACCESSTOKENURL_TYPE                =    "STRING"; 
           public static final String ENCRYPTED_ACCESSTOKENSECRET                    =    "ENCRYPTED_ACCESSTOKENSECRET"; 
           public static final String ENCRYPTED_ACCESSTOKENSECRET_TYPE                =    "STRING"; 
           public static final String SCOPE                    =    "SCOPE"; 
           public static final String SCOPE_TYPE                =    "STRING"; 
           public static final String ENCRYPTED_ACCESSTOKEN                    =    "ENCRYPTED_ACCESSTOKEN"; 
           public static final String ENCRYPTED_ACCESSTOKEN_TYPE                =    "STRING"; 
           public static final String ENCRYPTED_CLIENTID                    =    "ENCRYPTED_CLIENTID"; 
           public static final String ENCRYPTED_CLIENTID_TYPE                =    "STRING"; 
           public static final String AUTHORIZATIONURL                    =    "AUTHORIZATIONURL"; 
           public static final String AUTHORIZATIONURL_TYPE                =    "STRING"; 
           /**
            * OBJID is the conflict target and the only value written without quotes.
            */
           public static final String OBJID                    =    "OBJID"; 
           public static final String OBJID_TYPE                =    "LONG"; 
           public static final String HEADERPREFIX                    =    "HEADERPREFIX"; 
           public static final String HEADERPREFIX_TYPE                =    "STRING"; 
           public static final String PARAMTYPE                    =    "PARAMTYPE"; 
           public static final String PARAMTYPE_TYPE                =    "LONG"; 
    }

}
