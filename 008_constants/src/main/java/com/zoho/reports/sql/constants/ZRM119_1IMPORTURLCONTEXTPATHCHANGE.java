/*
 * Holds an update that rewrites the plain and encrypted import URLs of one object in
 * ZDBImportProps.
 */
package com.zoho.reports.sql.constants;

public class ZRM119_1IMPORTURLCONTEXTPATHCHANGE  {
    public static final String QUERY_NAME = "ZRM119_1ImportURLContextPathChange";
    /**
     * Both columns are set in one statement for the same OBJID. The string values are placed
     * inside single quotes as given.
     */
    public static final String TEMPLATE_QUERY="update ZDBImportProps set URL = '${URL:STRING}',ENCRYPTED_URL='${ENCRYPTED_URL:STRING}' where OBJID=${OBJID:LONG}";
public static final String DUMMY_QUERY="update ZDBImportProps set URL = 'STRING_URL',ENCRYPTED_URL='STRING_ENCRYPTED_URL' where OBJID=1";
public static class ARGS{
 public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
 public static final String ENCRYPTED_URL = "ENCRYPTED_URL";
        public static final String ENCRYPTED_URL_TYPE = "STRING";
 public static final String URL = "URL";
        public static final String URL_TYPE = "STRING";
}
}
