/*
 * Stores the upsert that writes OAuth settings into ZRWebOAuthDetails, with a sample rendering and
 * the ARGS keys. The template has sixteen placeholders. Each is named by an ARGS constant, and
 * that constant's _TYPE twin gives the tag after the colon, so all sixteen must be filled before
 * the text is valid SQL. A PostgreSQL form of the statement, in ZDBSETOAUTHIMPORTPROPS_PGSQL,
 * covers only the first twelve of these columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETOAUTHIMPORTPROPS {
	
	/**
	 * Differs from the PostgreSQL variant's name only by that variant's _pgsql suffix.
	 */
	public static final String QUERY_NAME      = "ZDBSetOAuthImportProps";
    /**
     * Only OBJID is written bare. The LONG values EXPIRYTIME, PARAMTYPE, GRANTTYPE and
     * CLIENTAUTHTYPE sit inside quotes like the strings, so they reach the database as quoted
     * literals. OBJID is left out of the update list, so on a key clash the row keeps its OBJID
     * while the other fifteen columns take the incoming values through values(col).
     */
    public static final String TEMPLATE_QUERY  =  "insert into ZRWebOAuthDetails(OBJID,ENCRYPTED_CLIENTID,ENCRYPTED_CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,ACCESSTOKENURL,SCOPE,ENCRYPTED_ACCESSTOKEN,ENCRYPTED_ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX,PARAMTYPE,GRANTTYPE,CLIENTAUTHTYPE,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD) values(${OBJID:LONG},'${ENCRYPTED_CLIENTID:STRING}','${ENCRYPTED_CLIENTSECRET:STRING}','${REQUESTTOKENURL:STRING}','${AUTHORIZATIONURL:STRING}','${ACCESSTOKENURL:STRING}','${SCOPE:STRING}','${ENCRYPTED_ACCESSTOKEN:STRING}','${ENCRYPTED_ACCESSTOKENSECRET:STRING}','${EXPIRYTIME:LONG}','${HEADERPREFIX:STRING}','${PARAMTYPE:LONG}','${GRANTTYPE:LONG}','${CLIENTAUTHTYPE:LONG}','${ENCRYPTED_USERNAME:STRING}','${ENCRYPTED_PASSWORD:STRING}') on duplicate key update ENCRYPTED_CLIENTID=values(ENCRYPTED_CLIENTID),ENCRYPTED_CLIENTSECRET=values(ENCRYPTED_CLIENTSECRET),REQUESTTOKENURL=values(REQUESTTOKENURL),AUTHORIZATIONURL=values(AUTHORIZATIONURL),ACCESSTOKENURL=values(ACCESSTOKENURL),SCOPE=values(SCOPE),ENCRYPTED_ACCESSTOKEN=values(ENCRYPTED_ACCESSTOKEN),ENCRYPTED_ACCESSTOKENSECRET=values(ENCRYPTED_ACCESSTOKENSECRET),EXPIRYTIME=values(EXPIRYTIME),HEADERPREFIX=values(HEADERPREFIX),PARAMTYPE=values(PARAMTYPE),GRANTTYPE=values(GRANTTYPE),CLIENTAUTHTYPE=values(CLIENTAUTHTYPE),ENCRYPTED_USERNAME=values(ENCRYPTED_USERNAME),ENCRYPTED_PASSWORD=values(ENCRYPTED_PASSWORD)";
    /**
     * Each STRING placeholder becomes STRING_ plus its name and each LONG becomes 1, keeping the
     * template's quotes; for example, '${EXPIRYTIME:LONG}' becomes '1'.
     */
    public static final String DUMMY_QUERY  =  "insert into ZRWebOAuthDetails(OBJID,ENCRYPTED_CLIENTID,ENCRYPTED_CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,ACCESSTOKENURL,SCOPE,ENCRYPTED_ACCESSTOKEN,ENCRYPTED_ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX,PARAMTYPE,GRANTTYPE,CLIENTAUTHTYPE,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD) values(1,'STRING_ENCRYPTED_CLIENTID','STRING_ENCRYPTED_CLIENTSECRET','STRING_REQUESTTOKENURL','STRING_AUTHORIZATIONURL','STRING_ACCESSTOKENURL','STRING_SCOPE','STRING_ENCRYPTED_ACCESSTOKEN','STRING_ENCRYPTED_ACCESSTOKENSECRET','1','STRING_HEADERPREFIX','1','1','1','STRING_ENCRYPTED_USERNAME','STRING_ENCRYPTED_PASSWORD') on duplicate key update ENCRYPTED_CLIENTID=values(ENCRYPTED_CLIENTID),ENCRYPTED_CLIENTSECRET=values(ENCRYPTED_CLIENTSECRET),REQUESTTOKENURL=values(REQUESTTOKENURL),AUTHORIZATIONURL=values(AUTHORIZATIONURL),ACCESSTOKENURL=values(ACCESSTOKENURL),SCOPE=values(SCOPE),ENCRYPTED_ACCESSTOKEN=values(ENCRYPTED_ACCESSTOKEN),ENCRYPTED_ACCESSTOKENSECRET=values(ENCRYPTED_ACCESSTOKENSECRET),EXPIRYTIME=values(EXPIRYTIME),HEADERPREFIX=values(HEADERPREFIX),PARAMTYPE=values(PARAMTYPE),GRANTTYPE=values(GRANTTYPE),CLIENTAUTHTYPE=values(CLIENTAUTHTYPE),ENCRYPTED_USERNAME=values(ENCRYPTED_USERNAME),ENCRYPTED_PASSWORD=values(ENCRYPTED_PASSWORD)";


    /**
     * Keys and type tags for the sixteen placeholders. They are listed in an order unrelated to
     * the column order, so they cannot be matched to the statement by position.
     */
    public static  class ARGS {
           public static final String REQUESTTOKENURL                    =    "REQUESTTOKENURL"; 
           public static final String REQUESTTOKENURL_TYPE                =    "STRING"; 
           public static final String ACCESSTOKENURL                    =    "ACCESSTOKENURL"; 
           public static final String ACCESSTOKENURL_TYPE                =    "STRING"; 
           public static final String ENCRYPTED_ACCESSTOKENSECRET                    =    "ENCRYPTED_ACCESSTOKENSECRET"; 
           public static final String ENCRYPTED_ACCESSTOKENSECRET_TYPE                =    "STRING"; 
           public static final String SCOPE                    =    "SCOPE"; 
           public static final String SCOPE_TYPE                =    "STRING"; 
           /**
            * GRANTTYPE, CLIENTAUTHTYPE, ENCRYPTED_USERNAME and ENCRYPTED_PASSWORD have no
            * placeholder in the PostgreSQL variant's template, so values bound for them there are
            * not written.
            */
           public static final String GRANTTYPE                    =    "GRANTTYPE"; 
           public static final String GRANTTYPE_TYPE                =    "LONG"; 
           public static final String AUTHORIZATIONURL                    =    "AUTHORIZATIONURL"; 
           public static final String AUTHORIZATIONURL_TYPE                =    "STRING"; 
           /**
            * OBJID is the only placeholder written unquoted and the only column the update clause
            * never sets.
            */
           public static final String OBJID                    =    "OBJID"; 
           public static final String OBJID_TYPE                =    "LONG"; 
           public static final String CLIENTAUTHTYPE                    =    "CLIENTAUTHTYPE"; 
           public static final String CLIENTAUTHTYPE_TYPE                =    "LONG"; 
           public static final String ENCRYPTED_USERNAME                    =    "ENCRYPTED_USERNAME"; 
           public static final String ENCRYPTED_USERNAME_TYPE                =    "STRING"; 
           public static final String ENCRYPTED_PASSWORD                    =    "ENCRYPTED_PASSWORD"; 
           public static final String ENCRYPTED_PASSWORD_TYPE                =    "STRING"; 
           public static final String ENCRYPTED_CLIENTSECRET                    =    "ENCRYPTED_CLIENTSECRET"; 
           public static final String ENCRYPTED_CLIENTSECRET_TYPE                =    "STRING"; 
           public static final String EXPIRYTIME                    =    "EXPIRYTIME"; 
           public static final String EXPIRYTIME_TYPE                =    "LONG"; 
           public static final String ENCRYPTED_ACCESSTOKEN                    =    "ENCRYPTED_ACCESSTOKEN"; 
           public static final String ENCRYPTED_ACCESSTOKEN_TYPE                =    "STRING"; 
           public static final String ENCRYPTED_CLIENTID                    =    "ENCRYPTED_CLIENTID"; 
           public static final String ENCRYPTED_CLIENTID_TYPE                =    "STRING"; 
           public static final String HEADERPREFIX                    =    "HEADERPREFIX"; 
           public static final String HEADERPREFIX_TYPE                =    "STRING"; 
           public static final String PARAMTYPE                    =    "PARAMTYPE"; 
           public static final String PARAMTYPE_TYPE                =    "LONG"; 
    }

}
