/*
 * Names an insert that links a ZSOID to a DKIM record ID in ZRDKIMRecordOrgMapping, using the
 * MySQL ON DUPLICATE KEY form. ARGS names its two LONG placeholders, and no result columns are
 * declared because the statement returns none.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMMAPZSOIDTODKIMRECORDID
{
    /**
     * Query Name : {@code ZRDKIMMapZSOIDToDKIMRecordId} <br><br>
     * Query : {@code insert into ZRDKIMRecordOrgMapping(ZSOID,DKIM_RECORDID) values (${ZSOID:LONG},${DKIM_RECORDID:LONG}) ON DUPLICATE KEY UPDATE ZSOID= ${ZSOID:LONG}}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMMapZSOIDToDKIMRecordId";
    /**
     * On a key clash the row's ZSOID is set to the given value, so rerunning with the same pair
     * does not fail.
     */
    public static final String TEMPLATE_QUERY="insert into ZRDKIMRecordOrgMapping(ZSOID,DKIM_RECORDID) values (${ZSOID:LONG},${DKIM_RECORDID:LONG}) ON DUPLICATE KEY UPDATE ZSOID= ${ZSOID:LONG}";
    public static final String DUMMY_QUERY="insert into ZRDKIMRecordOrgMapping(ZSOID,DKIM_RECORDID) values (1,1) ON DUPLICATE KEY UPDATE ZSOID= 1";
    public static class ARGS
    {
        public static final String ZSOID="ZSOID";
        public static final String ZSOID_TYPE="LONG";
        public static final String DKIM_RECORDID="DKIM_RECORDID";
        public static final String DKIM_RECORDID_TYPE="LONG";
    }
}
