/*
 * Holds the PostgreSQL-style form of the same upsert into ZAWebHawkDetails, keyed on OBJID through
 * on conflict. ARGS lists its four placeholders and DUMMY_QUERY shows sample values.
 */
package com.zoho.reports.sql.constants;

public class ZASETHAWKIMPORTPROPS_PGSQL {

    public static final String QUERY_NAME = "ZASetHawkImportProps_pgsql";
    /**
     * The update clause substitutes the same placeholders again rather than referring to the
     * inserted row. ALGORITHM appears quoted there but unquoted in the values list. On conflict
     * requires a unique constraint or index on OBJID.
     */
    public static final String TEMPLATE_QUERY = "insert into ZAWebHawkDetails (OBJID,ENCRYPTED_HAWKID,ENCRYPTED_HAWKKEY,ALGORITHM) values(${OBJID:LONG},'${ENCRYPTED_HAWKID:STRING}','${ENCRYPTED_HAWKKEY:STRING}',${ALGORITHM:LONG}) on conflict (OBJID) do update set ENCRYPTED_HAWKID='${ENCRYPTED_HAWKID:STRING}',ENCRYPTED_HAWKKEY='${ENCRYPTED_HAWKKEY:STRING}',ALGORITHM='${ALGORITHM:LONG}'";
    public static final String DUMMY_QUERY = "insert into ZAWebHawkDetails (OBJID,ENCRYPTED_HAWKID,ENCRYPTED_HAWKKEY,ALGORITHM) values(1,'STRING_ENCRYPTED_HAWKID','STRING_ENCRYPTED_HAWKKEY',1) on conflict (OBJID) do update set ENCRYPTED_HAWKID='STRING_ENCRYPTED_HAWKID',ENCRYPTED_HAWKKEY='STRING_ENCRYPTED_HAWKKEY',ALGORITHM='1'";

    public static class ARGS {
        public static final String ALGORITHM = "ALGORITHM";
        public static final String ALGORITHM_TYPE = "LONG";
        public static final String ENCRYPTED_HAWKKEY = "ENCRYPTED_HAWKKEY";
        public static final String ENCRYPTED_HAWKKEY_TYPE = "STRING";
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String ENCRYPTED_HAWKID = "ENCRYPTED_HAWKID";
        public static final String ENCRYPTED_HAWKID_TYPE = "STRING";
        
    }
}
