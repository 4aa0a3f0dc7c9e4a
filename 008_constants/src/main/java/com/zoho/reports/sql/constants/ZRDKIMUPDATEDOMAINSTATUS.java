/*
 * Names an update that sets VERIFICATION_STATUS, LAST_UPDATED_TIME and FAILURE_COUNT together on
 * one ZRDKIMRecordConfig row chosen by ID. ARGS names its four LONG placeholders, and no result
 * columns are declared.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMUPDATEDOMAINSTATUS
{
    /**
     * Query Name : {@code ZRDKIMUpdateDomainStatus} <br><br>
     * Query : {@code update ZRDKIMRecordConfig set VERIFICATION_STATUS=${VERIFICATION_STATUS:LONG},LAST_UPDATED_TIME=${LAST_UPDATED_TIME:LONG},FAILURE_COUNT=${FAILURE_COUNT:LONG} where ID=${ID:LONG};}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMUpdateDomainStatus";
    /**
     * FAILURE_COUNT is written as given, not incremented, so the caller supplies the new count. A
     * value of 5 or more drops the record from ZRDKIMFetchAllDomainNames, which keeps only counts
     * below 5.
     */
    public static final String TEMPLATE_QUERY="update ZRDKIMRecordConfig set VERIFICATION_STATUS=${VERIFICATION_STATUS:LONG},LAST_UPDATED_TIME=${LAST_UPDATED_TIME:LONG},FAILURE_COUNT=${FAILURE_COUNT:LONG} where ID=${ID:LONG};";
    public static final String DUMMY_QUERY="update ZRDKIMRecordConfig set VERIFICATION_STATUS=1,LAST_UPDATED_TIME=1,FAILURE_COUNT=1 where ID=1;";
    public static class ARGS
    {
        public static final String FAILURE_COUNT="FAILURE_COUNT";
        public static final String FAILURE_COUNT_TYPE="LONG";
        public static final String LAST_UPDATED_TIME="LAST_UPDATED_TIME";
        public static final String LAST_UPDATED_TIME_TYPE="LONG";
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";
        public static final String VERIFICATION_STATUS="VERIFICATION_STATUS";
        public static final String VERIFICATION_STATUS_TYPE="LONG";
    }
}
