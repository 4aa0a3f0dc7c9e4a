/*
 * Holds the query that returns the ID of each ZDBDatabase owned by a given ZUID that has STATUS 0
 * and the given CREATEDBYSERVICE, with its argument and result constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSUSPENDEDLIVECONNECTDBSFORZUID
{
    public static final String QUERY_NAME="ZDBGetSuspendedLiveConnectDBsForZUID";

    /**
     * The SERVICE placeholder is wrapped in quotes within the text itself, so DUMMY_QUERY reads
     * 'STRING_SERVICE'. The ZUID placeholder fills OWNER_ZUID, and its dummy value is 1.
     */
    public static final String TEMPLATE_QUERY="select ID from ZDBDatabase where OWNER_ZUID=${ZUID:LONG} and STATUS = 0 and CREATEDBYSERVICE='${SERVICE:STRING}'";
    public static final String DUMMY_QUERY="select ID from ZDBDatabase where OWNER_ZUID=1 and STATUS = 0 and CREATEDBYSERVICE='STRING_SERVICE'";

    public static class ARGS
    {
        public static final String SERVICE="SERVICE";
        public static final String SERVICE_TYPE="STRING";
    public static final String ZUID="ZUID";
        public static final String ZUID_TYPE="LONG";
    }

    public static final int ID =0;
    public static final String ID_KEY="ID";
}
