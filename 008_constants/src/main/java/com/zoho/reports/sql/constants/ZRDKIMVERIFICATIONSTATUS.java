/*
 * Names a select of VERIFICATION_STATUS for one organization and domain, joining
 * ZRDKIMRecordConfig to ZRDKIMRecordOrgMapping on the record ID. ARGS names one LONG and one
 * STRING placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMVERIFICATIONSTATUS
{
    /**
     * Query Name : {@code ZRDKIMVerificationStatus} <br><br>
     * Query : {@code select dkimrec.VERIFICATION_STATUS from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap on dkimrec.ID = orgmap.DKIM_RECORDID where orgmap.ZSOID= ${ZSOID:LONG} and dkimrec.DOMAIN_NAME= '${DOMAIN_NAME:STRING}'}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMVerificationStatus";
    /**
     * Unlike ZRDKIMSelectorForDomainAndZSOID there is no status filter, so any mapped record whose
     * DOMAIN_NAME exactly equals the domain is returned, whatever its status. No mapping row means
     * no result row.
     */
    public static final String TEMPLATE_QUERY="select dkimrec.VERIFICATION_STATUS from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap on dkimrec.ID = orgmap.DKIM_RECORDID where orgmap.ZSOID= ${ZSOID:LONG} and dkimrec.DOMAIN_NAME= '${DOMAIN_NAME:STRING}'";
    public static final String DUMMY_QUERY="select dkimrec.VERIFICATION_STATUS from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap on dkimrec.ID = orgmap.DKIM_RECORDID where orgmap.ZSOID= 1 and dkimrec.DOMAIN_NAME= 'STRING_DOMAIN_NAME'";
    public static class ARGS
    {
        public static final String ZSOID="ZSOID";
        public static final String ZSOID_TYPE="LONG";
        public static final String DOMAIN_NAME="DOMAIN_NAME";
        public static final String DOMAIN_NAME_TYPE="STRING";
    }
    /**
     * The key carries the alias prefix dkimrec_ at position 0.
     */
    public static final int dkimrec_VERIFICATION_STATUS=0;
    public static final String dkimrec_VERIFICATION_STATUS_KEY="dkimrec_VERIFICATION_STATUS";
}
