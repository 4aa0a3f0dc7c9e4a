/*
 * Holds the INSERT that stores one key record in KMS_KeyStore, with ARGS naming its six markers.
 * As a write, it declares no result column indexes.
 */
package com.zoho.reports.sql.constants;

public class ZROPINSERTINTOKMSKEYSTORE
{
    public static final String QUERY_NAME= "ZROPInsertIntoKMSKeyStore";

    /**
     * Five markers are untyped and wrapped in single quotes, so their values are placed as text.
     * MASTER_ID is typed LONG and unquoted. The database's now() fills CREATED_TIME, so no value
     * is passed in for it.
     */
    public static final String TEMPLATE_QUERY= "INSERT INTO KMS_KeyStore(KEY_TOKEN,ENCRYPTED_KEY,ENCRYPTED_IV,KEY_HASH,IV_HASH,CREATED_TIME,MASTER_ID) VALUES('${KEY_TOKEN}','${ENCRYPTED_KEY}','${ENCRYPTED_IV}','${KEY_HASH}','${IV_HASH}',now(),${MASTER_ID:LONG});";

    public static final String DUMMY_QUERY= "INSERT INTO KMS_KeyStore(KEY_TOKEN,ENCRYPTED_KEY,ENCRYPTED_IV,KEY_HASH,IV_HASH,CREATED_TIME,MASTER_ID) VALUES('UNVALIDATED_KEY_TOKEN','UNVALIDATED_ENCRYPTED_KEY','UNVALIDATED_ENCRYPTED_IV','UNVALIDATED_KEY_HASH','UNVALIDATED_IV_HASH',now(),1);";


    /**
     * Each marker has a name constant and a _TYPE constant. NOT_DEFINED matches markers written
     * without a :TYPE suffix, as in ${KEY_TOKEN}. LONG matches ${MASTER_ID:LONG}. ARGS lists the
     * markers in an order unrelated to the column list.
     */
    public static  class ARGS
    {
        public static final String KEY_TOKEN = "KEY_TOKEN";
        public static final String KEY_TOKEN_TYPE = "NOT_DEFINED";
        public static final String IV_HASH = "IV_HASH";
        public static final String IV_HASH_TYPE = "NOT_DEFINED";
        public static final String MASTER_ID = "MASTER_ID";
        public static final String MASTER_ID_TYPE = "LONG";
        public static final String ENCRYPTED_KEY = "ENCRYPTED_KEY";
        public static final String ENCRYPTED_KEY_TYPE = "NOT_DEFINED";
        public static final String ENCRYPTED_IV = "ENCRYPTED_IV";
        public static final String ENCRYPTED_IV_TYPE = "NOT_DEFINED";
        public static final String KEY_HASH = "KEY_HASH";
        public static final String KEY_HASH_TYPE = "NOT_DEFINED";
    }
}
