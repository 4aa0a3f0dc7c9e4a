/*
 * Names a select of VERIFICATION_STATUS from ZRDKIMRecordConfig by domain. ARGS names the one
 * STRING placeholder, and VERIFICATION_STATUS=0 is the result column's position.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMRECORDSTATUS
{
    /**
     * Query Name : {@code ZRDKIMRecordStatus} <br><br>
     * Query : {@code select VERIFICATION_STATUS from ZRDKIMRecordConfig where DOMAIN_NAME= '${DOMAIN_NAME:STRING}'}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMRecordStatus";
    /**
     * The match is exact equality on DOMAIN_NAME, not FIND_IN_SET, so a row holding 'a.com,b.com'
     * is not found for 'b.com'.
     */
    public static final String TEMPLATE_QUERY="select VERIFICATION_STATUS from ZRDKIMRecordConfig where DOMAIN_NAME= '${DOMAIN_NAME:STRING}'";
    public static final String DUMMY_QUERY="select VERIFICATION_STATUS from ZRDKIMRecordConfig where DOMAIN_NAME= 'STRING_DOMAIN_NAME'";
    public static class ARGS
    {
        public static final String DOMAIN_NAME="DOMAIN_NAME";
        public static final String DOMAIN_NAME_TYPE="STRING";
    }
    public static final int VERIFICATION_STATUS=0;
    public static final String VERIFICATION_STATUS_KEY="VERIFICATION_STATUS";
}
