/*
 * Names a MySQL-style upsert of one ZDBISCTicket row that inserts the user id, scope, configuring
 * user and two encrypted values. When the insert hits an existing key, it overwrites only
 * CONFIGUREDZUID, ENCRYPTED_ISCTICKET and ENCRYPTED_ZSCKEY and leaves ISCZUID and ISCSCOPE as they
 * were.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEISCTICKETSFORUSER {

    public static final String QUERY_NAME = "ZDBUpdateISCTicketsForUser";


    /**
     * values(col) refers to the value this statement tried to insert. ENCRYPTED_ZSCKEY is a
     * QUOTED_STRING and is left unquoted, unlike the quoted STRING slots.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZDBISCTicket(ISCZUID,ISCSCOPE,CONFIGUREDZUID,ENCRYPTED_ISCTICKET,ENCRYPTED_ZSCKEY) "
            + " VALUES (${ISCZUID:LONG},'${ISCSCOPE:STRING}',${CONFIGUREDZUID:LONG},'${ENCRYPTED_ISCTICKET:STRING}',${ENCRYPTED_ZSCKEY:QUOTED_STRING}) "
            + " on duplicate key update CONFIGUREDZUID = values(CONFIGUREDZUID), ENCRYPTED_ISCTICKET=values(ENCRYPTED_ISCTICKET),ENCRYPTED_ZSCKEY=values(ENCRYPTED_ZSCKEY)" ;

    /**
     * Shows ENCRYPTED_ZSCKEY filled as '''QUOTED_STRING_ENCRYPTED_ZSCKEY''' and both LONG ids as
     * 1.
     */
    public static final String DUMMY_QUERY = "INSERT INTO ZDBISCTicket(ISCZUID,ISCSCOPE,CONFIGUREDZUID,ENCRYPTED_ISCTICKET,ENCRYPTED_ZSCKEY) "
            + " VALUES (1,'STRING_ISCSCOPE',1,'STRING_ENCRYPTED_ISCTICKET','''QUOTED_STRING_ENCRYPTED_ZSCKEY''') "
            + " on duplicate key update CONFIGUREDZUID = values(CONFIGUREDZUID), ENCRYPTED_ISCTICKET=values(ENCRYPTED_ISCTICKET),ENCRYPTED_ZSCKEY=values(ENCRYPTED_ZSCKEY)";

    public static class ARGS {

        public static final String ENCRYPTED_ZSCKEY = "ENCRYPTED_ZSCKEY";
        public static final String ENCRYPTED_ZSCKEY_TYPE = "QUOTED_STRING";

        public static final String ISCSCOPE = "ISCSCOPE";
        public static final String ISCSCOPE_TYPE = "STRING";

        public static final String ISCZUID = "ISCZUID";
        public static final String ISCZUID_TYPE = "LONG";

        public static final String ENCRYPTED_ISCTICKET = "ENCRYPTED_ISCTICKET";
        public static final String ENCRYPTED_ISCTICKET_TYPE = "STRING";

        public static final String CONFIGUREDZUID = "CONFIGUREDZUID";
        public static final String CONFIGUREDZUID_TYPE = "LONG";


    }

}
