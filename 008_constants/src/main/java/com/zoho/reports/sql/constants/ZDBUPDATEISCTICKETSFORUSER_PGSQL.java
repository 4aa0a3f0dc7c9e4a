/*
 * Holds the PostgreSQL form of the ZDBISCTicket upsert. Rows that collide on the pair (ISCZUID,
 * ISCSCOPE) get CONFIGUREDZUID and both encrypted values replaced from EXCLUDED, the row proposed
 * for insertion. PostgreSQL accepts this conflict target only if a unique constraint or index
 * exists on exactly those two columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEISCTICKETSFORUSER_PGSQL {

    public static final String QUERY_NAME = "ZDBUpdateISCTicketsForUser_pgsql";


    /**
     * The second value fills the ISCSCOPE column, so it takes part in the conflict check, and it
     * is bound from the ISCTICKET argument. ARGS accordingly lists ISCTICKET and no ISCSCOPE.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZDBISCTicket(ISCZUID,ISCSCOPE,CONFIGUREDZUID,ENCRYPTED_ISCTICKET,ENCRYPTED_ZSCKEY) "
            + " VALUES (${ISCZUID:LONG},'${ISCTICKET:STRING}',${CONFIGUREDZUID:LONG},'${ENCRYPTED_ISCTICKET:STRING}',${ENCRYPTED_ZSCKEY:QUOTED_STRING}) "
            + "  on conflict (ISCZUID,ISCSCOPE) do update set CONFIGUREDZUID = EXCLUDED.CONFIGUREDZUID,ENCRYPTED_ISCTICKET=EXCLUDED.ENCRYPTED_ISCTICKET,ENCRYPTED_ZSCKEY=EXCLUDED.ENCRYPTED_ZSCKEY";

    public static final String DUMMY_QUERY = "INSERT INTO ZDBISCTicket(ISCZUID,ISCSCOPE,CONFIGUREDZUID,ENCRYPTED_ISCTICKET,ENCRYPTED_ZSCKEY) "
            + " VALUES (1,'STRING_ISCTICKET',1,'STRING_ENCRYPTED_ISCTICKET','''QUOTED_STRING_ENCRYPTED_ZSCKEY''') "
            + "  on conflict (ISCZUID,ISCSCOPE) do update set CONFIGUREDZUID = EXCLUDED.CONFIGUREDZUID,ENCRYPTED_ISCTICKET=EXCLUDED.ENCRYPTED_ISCTICKET,ENCRYPTED_ZSCKEY=EXCLUDED.ENCRYPTED_ZSCKEY";


    public static class ARGS {
        public static final String ISCTICKET = "ISCTICKET";
        public static final String ISCTICKET_TYPE = "STRING";

        public static final String ENCRYPTED_ZSCKEY = "ENCRYPTED_ZSCKEY";
        public static final String ENCRYPTED_ZSCKEY_TYPE = "QUOTED_STRING";

        public static final String ISCZUID = "ISCZUID";
        public static final String ISCZUID_TYPE = "LONG";

        public static final String ENCRYPTED_ISCTICKET = "ENCRYPTED_ISCTICKET";
        public static final String ENCRYPTED_ISCTICKET_TYPE = "STRING";

        public static final String CONFIGUREDZUID = "CONFIGUREDZUID";
        public static final String CONFIGUREDZUID_TYPE = "LONG";


    }

}
