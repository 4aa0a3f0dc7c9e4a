/*
 * Names a select of one caller-chosen column from ZRDKIMRecordConfig rows whose DOMAIN_NAME list
 * contains the given domain. There is no VERIFICATION_STATUS filter, and both placeholders are
 * STRING.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMRECORDPROPVALUEFORDOMAINNAMEWITHNOSTATUSCHECK
{
    /**
     * Query Name : {@code ZRDKIMRecordPropValueForDomainNameWithNoStatusCheck} <br><br>
     * Query : {@code select ${PROPNAME:STRING} from ZRDKIMRecordConfig where FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMRecordPropValueForDomainNameWithNoStatusCheck";
    /**
     * PROPNAME is written unquoted into the select list, so its value becomes a column name such
     * as SELECTOR. DOMAIN_NAME sits inside quotes as a value.
     */
    public static final String TEMPLATE_QUERY="select ${PROPNAME:STRING} from ZRDKIMRecordConfig where FIND_IN_SET('${DOMAIN_NAME:STRING}', DOMAIN_NAME) > 0";
    public static final String DUMMY_QUERY="select STRING_PROPNAME from ZRDKIMRecordConfig where FIND_IN_SET('STRING_DOMAIN_NAME', DOMAIN_NAME) > 0";
    public static class ARGS
    {
        public static final String PROPNAME="PROPNAME";
        public static final String PROPNAME_TYPE="STRING";
        public static final String DOMAIN_NAME="DOMAIN_NAME";
        public static final String DOMAIN_NAME_TYPE="STRING";
    }
    /**
     * The key is named after the placeholder, not the chosen column; position 0 holds whatever
     * column PROPNAME selected.
     */
    public static final int STRING_PROPNAME=0;
    public static final String STRING_PROPNAME_KEY="STRING_PROPNAME";
}
