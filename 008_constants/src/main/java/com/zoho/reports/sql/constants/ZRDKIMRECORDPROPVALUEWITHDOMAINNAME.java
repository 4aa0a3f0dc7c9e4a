/*
 * Names a select of one caller-chosen column from ZRDKIMRecordConfig rows whose DOMAIN_NAME list
 * contains the given domain and whose VERIFICATION_STATUS is 1. PROPNAME is inserted unquoted as
 * the column name, and DOMAIN_NAME goes inside quotes as the searched value.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMRECORDPROPVALUEWITHDOMAINNAME
{
    /**
     * Query Name : {@code ZRDKIMRecordPropValueWithDomainName} <br><br>
     * Query : {@code select ${PROPNAME:STRING} from ZRDKIMRecordConfig where FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0 and VERIFICATION_STATUS=1}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMRecordPropValueWithDomainName";
    /**
     * Only the status filter separates this from
     * ZRDKIMRecordPropValueForDomainNameWithNoStatusCheck.
     */
    public static final String TEMPLATE_QUERY="select ${PROPNAME:STRING} from ZRDKIMRecordConfig where FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0 and VERIFICATION_STATUS=1";
    public static final String DUMMY_QUERY="select STRING_PROPNAME from ZRDKIMRecordConfig where FIND_IN_SET('STRING_DOMAIN_NAME', DOMAIN_NAME) > 0 and VERIFICATION_STATUS=1";
    public static class ARGS
    {
        public static final String PROPNAME="PROPNAME";
        public static final String PROPNAME_TYPE="STRING";
        public static final String DOMAIN_NAME="DOMAIN_NAME";
        public static final String DOMAIN_NAME_TYPE="STRING";
    }
    /**
     * Position 0 is the chosen column.
     */
    public static final int STRING_PROPNAME=0;
    public static final String STRING_PROPNAME_KEY="STRING_PROPNAME";
}
