/*
 * Holds a MySQL-style upsert that stores an encrypted id, an encrypted key and a numeric ALGORITHM
 * for one object in ZAWebHawkDetails. ARGS names the four ${NAME:TYPE} placeholders. DUMMY_QUERY
 * is the template with LONG values set to 1 and strings set to STRING_ plus the placeholder name.
 */
package com.zoho.reports.sql.constants;

public class ZASETHAWKIMPORTPROPS {

    public static final String QUERY_NAME = "ZASetHawkImportProps";
    /**
     * When OBJID already has a row, all three non-key columns are replaced with the newly supplied
     * values.
     */
    public static final String TEMPLATE_QUERY = "insert into ZAWebHawkDetails (OBJID,ENCRYPTED_HAWKID,ENCRYPTED_HAWKKEY,ALGORITHM) values(${OBJID:LONG},'${ENCRYPTED_HAWKID:STRING}','${ENCRYPTED_HAWKKEY:STRING}',${ALGORITHM:LONG}) on duplicate key update ENCRYPTED_HAWKID=values(ENCRYPTED_HAWKID),ENCRYPTED_HAWKKEY=values(ENCRYPTED_HAWKKEY),ALGORITHM=values(ALGORITHM)";
    public static final String DUMMY_QUERY = "insert into ZAWebHawkDetails (OBJID,ENCRYPTED_HAWKID,ENCRYPTED_HAWKKEY,ALGORITHM) values(1,'STRING_ENCRYPTED_HAWKID','STRING_ENCRYPTED_HAWKKEY',1) on duplicate key update ENCRYPTED_HAWKID=values(ENCRYPTED_HAWKID),ENCRYPTED_HAWKKEY=values(ENCRYPTED_HAWKKEY),ALGORITHM=values(ALGORITHM)";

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
