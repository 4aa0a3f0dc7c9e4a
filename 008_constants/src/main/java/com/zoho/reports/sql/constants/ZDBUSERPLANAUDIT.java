/*
 * Holds one named insert that writes a single audit row into ZDBUserPurchaseHistory for a user's
 * plan purchase or trial. ARGS gives the name and type of each of its eight slots.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERPLANAUDIT {
    public static final String QUERY_NAME           = "ZDBUserPlanAudit";
    /**
     * Several argument names differ from their columns: DATE fills PURCHASE_DATE, ISPURCHASE fills
     * IS_PURCHASE, and ISTRIAL fills IS_TRIAL. Only PROFILEID and DESCRIPTION are quoted as
     * STRING, and DATE is bound as a LONG number rather than as a date literal.
     */
    public static final String TEMPLATE_QUERY       = "INSERT INTO ZDBUserPurchaseHistory (AUDITID, PLANID, PROFILEID, PURCHASE_DATE, IS_PURCHASE, IS_TRIAL, DESCRIPTION, USER_ZUID) VALUES (${AUDITID:LONG}, ${PLANID:LONG}, '${PROFILEID:STRING}', ${DATE:LONG}, ${ISPURCHASE:BOOLEAN}, ${ISTRIAL:BOOLEAN}, '${DESCRIPTION:STRING}', ${USER_ZUID:LONG})";
    public static final String DUMMY_QUERY          = "INSERT INTO ZDBUserPurchaseHistory (AUDITID, PLANID, PROFILEID, PURCHASE_DATE, IS_PURCHASE, IS_TRIAL, DESCRIPTION, USER_ZUID) VALUES (1, 1, 'STRING_PROFILEID', 1, true, true, 'STRING_DESCRIPTION', 1)";

    /**
     * The constants here are not in column order. Each slot's place in the VALUES list decides
     * which column it fills.
     */
    public static class ARGS {
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
        public static final String DATE = "DATE";
        public static final String DATE_TYPE = "LONG";
        public static final String ISTRIAL = "ISTRIAL";
        public static final String ISTRIAL_TYPE = "BOOLEAN";
        public static final String PLANID = "PLANID";
        public static final String PLANID_TYPE = "LONG";
        public static final String DESCRIPTION = "DESCRIPTION";
        public static final String DESCRIPTION_TYPE = "STRING";
        public static final String AUDITID = "AUDITID";
        public static final String AUDITID_TYPE = "LONG";
        public static final String ISPURCHASE = "ISPURCHASE";
        public static final String ISPURCHASE_TYPE = "BOOLEAN";
        public static final String PROFILEID = "PROFILEID";
        public static final String PROFILEID_TYPE = "STRING";
    }
}
