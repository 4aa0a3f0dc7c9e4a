/*
 * Names a select of SELECTOR from ZRDKIMRecordConfig rows whose comma-separated DOMAIN_NAME list
 * contains the given domain. A matching row must also either have VERIFICATION_STATUS 1 or belong
 * to the given OWNER_ZUID. SELECTOR=0 is the result column's position.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMRECORDISCONFIGURED
{
    /**
     * Query Name : {@code ZRDKIMRecordIsConfigured} <br><br>
     * Query : {@code select SELECTOR from ZRDKIMRecordConfig where (FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0 and VERIFICATION_STATUS=1) or (FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0 and OWNER_ZUID=${OWNER_ZUID:LONG})}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMRecordIsConfigured";
    /**
     * FIND_IN_SET returns the 1-based position of the domain in the comma list, or 0 when it is
     * absent. So 'b.com' matches 'a.com,b.com' at position 2 but does not match 'ab.com'.
     */
    public static final String TEMPLATE_QUERY="select SELECTOR from ZRDKIMRecordConfig where (FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0 and VERIFICATION_STATUS=1) or (FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0 and OWNER_ZUID=${OWNER_ZUID:LONG})";
    public static final String DUMMY_QUERY="select SELECTOR from ZRDKIMRecordConfig where (FIND_IN_SET('STRING_DOMAIN_NAME', DOMAIN_NAME) > 0 and VERIFICATION_STATUS=1) or (FIND_IN_SET('STRING_DOMAIN_NAME', DOMAIN_NAME) > 0 and OWNER_ZUID=1)";
    public static class ARGS
    {
        public static final String OWNER_ZUID="OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE="LONG";
        public static final String DOMAIN_NAME="DOMAIN_NAME";
        public static final String DOMAIN_NAME_TYPE="STRING";
    }
    public static final int SELECTOR=0;
    public static final String SELECTOR_KEY="SELECTOR";
}
