/*
 * Names an existence check on ZRDKIMRecordOrgMapping for one ZSOID and DKIM record ID pair. The
 * query returns one literal column, or no row at all.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMRECORDORGMAPCHECK
{
    /**
     * Query Name : {@code ZRDKIMRecordOrgMapCheck} <br><br>
     * Query : {@code select 1 from ZRDKIMRecordOrgMapping where ZSOID= ${ZSOID:LONG} and DKIM_RECORDID= ${DKIM_RECORDID:LONG} limit 1}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMRecordOrgMapCheck";
    /**
     * limit 1 keeps the answer to at most one row even if the pair is stored more than once.
     */
    public static final String TEMPLATE_QUERY="select 1 from ZRDKIMRecordOrgMapping where ZSOID= ${ZSOID:LONG} and DKIM_RECORDID= ${DKIM_RECORDID:LONG} limit 1";
    public static final String DUMMY_QUERY="select 1 from ZRDKIMRecordOrgMapping where ZSOID= 1 and DKIM_RECORDID= 1 limit 1";
    public static class ARGS
    {
        public static final String ZSOID="ZSOID";
        public static final String ZSOID_TYPE="LONG";
        public static final String DKIM_RECORDID="DKIM_RECORDID";
        public static final String DKIM_RECORDID_TYPE="LONG";
    }
    /**
     * The column has no name in the select list, so its key is NUMERIC_1 at position 0.
     */
    public static final int NUMERIC_1=0;
    public static final String NUMERIC_1_KEY="NUMERIC_1";
}
