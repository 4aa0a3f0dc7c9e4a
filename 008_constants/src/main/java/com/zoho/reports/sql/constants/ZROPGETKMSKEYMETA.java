/*
 * Holds the SQL that reads the stored key material for one KEY_TOKEN from KMS_KeyStore, with the
 * positions 0 to 4 and the names of its five result columns.
 */
package com.zoho.reports.sql.constants;

public class ZROPGETKMSKEYMETA
{
    public static final String QUERY_NAME= "ZROPGetKMSKeyMeta";

    /**
     * ${KEY_TOKEN} has no type suffix and sits inside single quotes, so its value goes in as text.
     * ARGS records its type as NOT_DEFINED, and DUMMY_QUERY shows UNVALIDATED_KEY_TOKEN in that
     * spot.
     */
    public static final String TEMPLATE_QUERY= "SELECT ENCRYPTED_KEY,ENCRYPTED_IV,KEY_HASH,IV_HASH,MASTER_ID from KMS_KeyStore where KEY_TOKEN='${KEY_TOKEN}'";

    public static final String DUMMY_QUERY= "SELECT ENCRYPTED_KEY,ENCRYPTED_IV,KEY_HASH,IV_HASH,MASTER_ID from KMS_KeyStore where KEY_TOKEN='UNVALIDATED_KEY_TOKEN'";

    public static final int ENCRYPTED_KEY = 0;
    public static final String ENCRYPTED_KEY_KEY = "ENCRYPTED_KEY";
    public static final int ENCRYPTED_IV = 1;
    public static final String ENCRYPTED_IV_KEY = "ENCRYPTED_IV";
    public static final int KEY_HASH = 2;
    public static final String KEY_HASH_KEY = "KEY_HASH";
    public static final int IV_HASH = 3;
    public static final String IV_HASH_KEY = "IV_HASH";
    public static final int MASTER_ID = 4;
    public static final String MASTER_ID_KEY = "MASTER_ID";

    public static  class ARGS
    {
        public static final String KEY_TOKEN = "KEY_TOKEN";
        public static final String KEY_TOKEN_TYPE = "NOT_DEFINED";
    }
}
