/*
 * Writes one ZDBColumn's synonyms, default function and priority in a single update and sets
 * ISSYSTEMSYNONYM to false.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOLUMNSZIADETAILS
{
    public static class ARGS
    {
        public static final String COLPRIORITY = "COLPRIORITY";
        public static final String COLPRIORITY_TYPE = "LONG";
        public static final String DEFFUNC = "DEFFUNC";
        public static final String DEFFUNC_TYPE = "STRING";
        public static final String SYNONYMS = "SYNONYMS";
        public static final String SYNONYMS_TYPE = "STRING";
        public static final String COLID = "COLID";
        public static final String COLID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateColumnsZiaDetails";
    /**
     * The CASE expressions turn an empty SYNONYMS or DEFFUNC string, or a COLPRIORITY of -1, into
     * NULL, so those values clear the field: COLPRIORITY 3 stores 3 while -1 stores NULL. Each
     * placeholder appears twice, once in the test and once as the stored value.
     */
    public static final String TEMPLATE_QUERY = "update ZDBColumn set     ISSYSTEMSYNONYM=false,    SYNONYMS=(case when '${SYNONYMS:STRING}' = '' then NULL else '${SYNONYMS:STRING}' end),    DEFAULT_FUNCTION=(case when '${DEFFUNC:STRING}' = '' then NULL else '${DEFFUNC:STRING}' end),    COLUMN_PRIORITY=(case when ${COLPRIORITY:LONG} = -1 then NULL else ${COLPRIORITY:LONG} end)    where ID = ${COLID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBColumn set     ISSYSTEMSYNONYM=false,    SYNONYMS=(case when 'STRING_SYNONYMS' = '' then NULL else 'STRING_SYNONYMS' end),    DEFAULT_FUNCTION=(case when 'STRING_DEFFUNC' = '' then NULL else 'STRING_DEFFUNC' end),    COLUMN_PRIORITY=(case when 1 = -1 then NULL else 1 end)    where ID = 1";
}
