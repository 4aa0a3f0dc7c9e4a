/*
 * Stores the upsert that saves OAuth settings for an OData connection in ZRODataOAuthDetails, with
 * a sample rendering and the keys and type tags for its eleven placeholders. The columns follow
 * the OAuth import statement, but CONNECTIONID takes the place of OBJID. The names carry no
 * ENCRYPTED_ prefix, and there are no grant, client-auth or credential columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETODATAOAUTHPROPS {
	
	public static final String QUERY_NAME      = "ZDBSetODataOAuthProps";
    /**
     * When the insert clashes on a unique key, MySQL's on duplicate key update rewrites the other
     * ten columns from values(col) and leaves CONNECTIONID as stored. CONNECTIONID is the only
     * bare number; EXPIRYTIME is tagged LONG but is quoted.
     */
    public static final String TEMPLATE_QUERY  =  "insert into ZRODataOAuthDetails(CONNECTIONID,CLIENTID,CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,ACCESSTOKENURL,SCOPE,ACCESSTOKEN,ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX) values(${CONNECTIONID:LONG},'${CLIENTID:STRING}','${CLIENTSECRET:STRING}','${REQUESTTOKENURL:STRING}','${AUTHORIZATIONURL:STRING}','${ACCESSTOKENURL:STRING}','${SCOPE:STRING}','${ACCESSTOKEN:STRING}','${ACCESSTOKENSECRET:STRING}','${EXPIRYTIME:LONG}','${HEADERPREFIX:STRING}') on duplicate key update CLIENTID=values(CLIENTID),CLIENTSECRET=values(CLIENTSECRET),REQUESTTOKENURL=values(REQUESTTOKENURL),AUTHORIZATIONURL=values(AUTHORIZATIONURL),ACCESSTOKENURL=values(ACCESSTOKENURL),SCOPE=values(SCOPE),ACCESSTOKEN=values(ACCESSTOKEN),ACCESSTOKENSECRET=values(ACCESSTOKENSECRET),EXPIRYTIME=values(EXPIRYTIME),HEADERPREFIX=values(HEADERPREFIX)";
    /**
     * CONNECTIONID and EXPIRYTIME become 1, the latter written as '1', and each string becomes
     * STRING_ plus its column name.
     */
    public static final String DUMMY_QUERY  =  "insert into ZRODataOAuthDetails(CONNECTIONID,CLIENTID,CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,ACCESSTOKENURL,SCOPE,ACCESSTOKEN,ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX) values(1,'STRING_CLIENTID','STRING_CLIENTSECRET','STRING_REQUESTTOKENURL','STRING_AUTHORIZATIONURL','STRING_ACCESSTOKENURL','STRING_SCOPE','STRING_ACCESSTOKEN','STRING_ACCESSTOKENSECRET','1','STRING_HEADERPREFIX') on duplicate key update CLIENTID=values(CLIENTID),CLIENTSECRET=values(CLIENTSECRET),REQUESTTOKENURL=values(REQUESTTOKENURL),AUTHORIZATIONURL=values(AUTHORIZATIONURL),ACCESSTOKENURL=values(ACCESSTOKENURL),SCOPE=values(SCOPE),ACCESSTOKEN=values(ACCESSTOKEN),ACCESSTOKENSECRET=values(ACCESSTOKENSECRET),EXPIRYTIME=values(EXPIRYTIME),HEADERPREFIX=values(HEADERPREFIX)";


    /**
     * These names carry no ENCRYPTED_ prefix, so the keys from ZDBSETOAUTHIMPORTPROPS.ARGS do not
     * match this template's placeholders.
     */
    public static  class ARGS {
           public static final String CLIENTSECRET                    =    "CLIENTSECRET"; 
           public static final String CLIENTSECRET_TYPE                =    "STRING"; 
           public static final String REQUESTTOKENURL                    =    "REQUESTTOKENURL"; 
           public static final String REQUESTTOKENURL_TYPE                =    "STRING"; 
           public static final String EXPIRYTIME                    =    "EXPIRYTIME"; 
           public static final String EXPIRYTIME_TYPE                =    "LONG"; 
           public static final String ACCESSTOKENURL                    =    "ACCESSTOKENURL"; 
           public static final String ACCESSTOKENURL_TYPE                =    "STRING"; 
           public static final String SCOPE                    =    "SCOPE"; 
           public static final String SCOPE_TYPE                =    "STRING"; 
           public static final String ACCESSTOKEN                    =    "ACCESSTOKEN"; 
           public static final String ACCESSTOKEN_TYPE                =    "STRING"; 
           /**
            * CONNECTIONID is the first column and the only one the update clause leaves alone.
            */
           public static final String CONNECTIONID                    =    "CONNECTIONID"; 
           public static final String CONNECTIONID_TYPE                =    "LONG"; 
           public static final String AUTHORIZATIONURL                    =    "AUTHORIZATIONURL"; 
           public static final String AUTHORIZATIONURL_TYPE                =    "STRING"; 
           public static final String ACCESSTOKENSECRET                    =    "ACCESSTOKENSECRET"; 
           public static final String ACCESSTOKENSECRET_TYPE                =    "STRING"; 
           public static final String HEADERPREFIX                    =    "HEADERPREFIX"; 
           public static final String HEADERPREFIX_TYPE                =    "STRING"; 
           public static final String CLIENTID                    =    "CLIENTID"; 
           public static final String CLIENTID_TYPE                =    "STRING"; 
    }

}
