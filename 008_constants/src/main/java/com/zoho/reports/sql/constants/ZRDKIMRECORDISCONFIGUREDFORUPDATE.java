/*
 * Names a select of SELECTOR from ZRDKIMRecordConfig rows whose DOMAIN_NAME list contains the
 * given domain and whose VERIFICATION_STATUS is 1. ARGS names its one STRING placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMRECORDISCONFIGUREDFORUPDATE
{
    /**
     * Query Name : {@code ZRDKIMRecordIsConfiguredForUpdate} <br><br>
     * Query : {@code select SELECTOR from ZRDKIMRecordConfig where FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0 and VERIFICATION_STATUS=1}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMRecordIsConfiguredForUpdate";
    /**
     * Unlike ZRDKIMRecordIsConfigured there is no OWNER_ZUID branch, so a row with any other
     * status never matches here.
     */
    public static final String TEMPLATE_QUERY="select SELECTOR from ZRDKIMRecordConfig where FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0 and VERIFICATION_STATUS=1";
    public static final String DUMMY_QUERY="select SELECTOR from ZRDKIMRecordConfig where FIND_IN_SET('STRING_DOMAIN_NAME', DOMAIN_NAME) > 0 and VERIFICATION_STATUS=1";
    public static class ARGS
    {
        public static final String DOMAIN_NAME="DOMAIN_NAME";
        public static final String DOMAIN_NAME_TYPE="STRING";
    }
    public static final int SELECTOR=0;
    public static final String SELECTOR_KEY="SELECTOR";
}
