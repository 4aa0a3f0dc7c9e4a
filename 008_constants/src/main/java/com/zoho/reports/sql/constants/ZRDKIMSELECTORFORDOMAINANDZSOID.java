/*
 * Names a select of SELECTOR for one organization and domain, joining ZRDKIMRecordConfig to
 * ZRDKIMRecordOrgMapping on the record ID. A record is returned only if it is mapped to the given
 * ZSOID, its DOMAIN_NAME exactly equals the given domain and its VERIFICATION_STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMSELECTORFORDOMAINANDZSOID
{
    /**
     * Query Name : {@code ZRDKIMSelectorForDomainAndZSOID} <br><br>
     * Query : {@code select dkimrec.SELECTOR from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap    on dkimrec.id = orgmap.DKIM_RECORDID    where orgmap.ZSOID=${ZSOID:LONG} and dkimrec.DOMAIN_NAME= '${DOMAIN_NAME:STRING}' and dkimrec.VERIFICATION_STATUS=1}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMSelectorForDomainAndZSOID";
    /**
     * Because the join is inner, a record with status 1 that has no mapping row for this ZSOID
     * yields no row, even when its domain matches.
     */
    public static final String TEMPLATE_QUERY="select dkimrec.SELECTOR from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap    on dkimrec.id = orgmap.DKIM_RECORDID    where orgmap.ZSOID=${ZSOID:LONG} and dkimrec.DOMAIN_NAME= '${DOMAIN_NAME:STRING}' and dkimrec.VERIFICATION_STATUS=1";
    public static final String DUMMY_QUERY="select dkimrec.SELECTOR from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap    on dkimrec.id = orgmap.DKIM_RECORDID    where orgmap.ZSOID=1 and dkimrec.DOMAIN_NAME= 'STRING_DOMAIN_NAME' and dkimrec.VERIFICATION_STATUS=1";
    public static class ARGS
    {
        public static final String ZSOID="ZSOID";
        public static final String ZSOID_TYPE="LONG";
        public static final String DOMAIN_NAME="DOMAIN_NAME";
        public static final String DOMAIN_NAME_TYPE="STRING";
    }
    /**
     * The key keeps the table alias as a prefix, dkimrec_SELECTOR, at position 0.
     */
    public static final int dkimrec_SELECTOR=0;
    public static final String dkimrec_SELECTOR_KEY="dkimrec_SELECTOR";
}
