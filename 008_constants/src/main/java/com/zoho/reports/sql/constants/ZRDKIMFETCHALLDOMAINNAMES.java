/*
 * Names a paged select of ID, DOMAIN_NAME and FAILURE_COUNT from ZRDKIMRecordConfig rows whose
 * FAILURE_COUNT is below 5. ARGS names its one LONG placeholder, and the int constants give each
 * column's zero-based position in the select list.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMFETCHALLDOMAINNAMES
{
    /**
     * Query Name : {@code ZRDKIMFetchAllDomainNames} <br><br>
     * Query : {@code select ID,DOMAIN_NAME,FAILURE_COUNT from ZRDKIMRecordConfig where FAILURE_COUNT<5 limit 20 offset ${INDEX:LONG}}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMFetchAllDomainNames";
    /**
     * INDEX is a row offset with pages of 20, so offset 40 begins the third page.
     */
    public static final String TEMPLATE_QUERY="select ID,DOMAIN_NAME,FAILURE_COUNT from ZRDKIMRecordConfig where FAILURE_COUNT<5 limit 20 offset ${INDEX:LONG}";
    public static final String DUMMY_QUERY="select ID,DOMAIN_NAME,FAILURE_COUNT from ZRDKIMRecordConfig where FAILURE_COUNT<5 limit 20 offset 1";
    public static class ARGS
    {
        public static final String INDEX="INDEX";
        public static final String INDEX_TYPE="LONG";
    }
    public static final int ID=0;
    public static final String ID_KEY="ID";
    public static final int DOMAIN_NAME=1;
    public static final String DOMAIN_NAME_KEY="DOMAIN_NAME";
    public static final int FAILURE_COUNT=2;
    public static final String FAILURE_COUNT_KEY="FAILURE_COUNT";
}
