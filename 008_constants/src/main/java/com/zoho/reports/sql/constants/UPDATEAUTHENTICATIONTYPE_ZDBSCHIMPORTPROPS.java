/*
 * Holds a fixed update, taking no arguments, that sets AUTHENTICATIONTYPE to 1 on every
 * ZDBSchImportProps row where ISAUTHENTICATED is true.
 */
package com.zoho.reports.sql.constants;

public class UPDATEAUTHENTICATIONTYPE_ZDBSCHIMPORTPROPS {
    public static final String QUERY_NAME = "UpdateAuthenticationType_ZDBSchImportProps";

    public static final String TEMPLATE_QUERY = "update ZDBSchImportProps set AUTHENTICATIONTYPE = 1 where ISAUTHENTICATED = true";

    public static final String DUMMY_QUERY = "update ZDBSchImportProps set AUTHENTICATIONTYPE = 1 where ISAUTHENTICATED = true";

    
    public static class ARGS {

    }
   
}
