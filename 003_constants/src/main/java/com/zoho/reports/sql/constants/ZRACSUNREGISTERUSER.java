/*
 * Holds a named delete template that removes ZRACSInfo rows matching a ZUID and an installation
 * id, with the two argument names and type tags that fill it.
 */
package com.zoho.reports.sql.constants;

/*
 ---`ZRACSUnRegisterUser`--------------
 delete from ZRACSInfo where ZUID=${ZUID:LONG} and INSTALLATION_ID = '${INS_ID:STRING}';

 */
public class ZRACSUNREGISTERUSER {
    public static final String QUERY_NAME = "ZRACSUnRegisterUser";
    /**
     * Both conditions must match, so other installations of the same ZUID are kept.
     */
    public static final String TEMPLATE_QUERY = "delete from ZRACSInfo where ZUID=${ZUID:LONG} and INSTALLATION_ID = '${INS_ID:STRING}';";
    public static final String DUMMY_QUERY = "delete from ZRACSInfo where ZUID=1 and INSTALLATION_ID = 'STRING_INS_ID';";

    public static class ARGS{
        public static final String INS_ID = "INS_ID";
        public static final String INS_ID_TYPE = "STRING";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
