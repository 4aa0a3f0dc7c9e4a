/*
 * Names a select of one record's FAILURE_COUNT from ZRDKIMRecordConfig by ID. ARGS names the LONG
 * ID placeholder, and FAILURE_COUNT=0 is the only column's position.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMRECORDGETFAILURECOUNT
{
    /**
     * Query Name : {@code ZRDKIMRecordGetFailureCount} <br><br>
     * Query : {@code select FAILURE_COUNT from ZRDKIMRecordConfig where ID=${ID:LONG}}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMRecordGetFailureCount";
    /**
     * An ID with no row yields an empty result rather than zero.
     */
    public static final String TEMPLATE_QUERY="select FAILURE_COUNT from ZRDKIMRecordConfig where ID=${ID:LONG}";
    public static final String DUMMY_QUERY="select FAILURE_COUNT from ZRDKIMRecordConfig where ID=1";
    public static class ARGS
    {
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";
    }
    public static final int FAILURE_COUNT=0;
    public static final String FAILURE_COUNT_KEY="FAILURE_COUNT";
}
