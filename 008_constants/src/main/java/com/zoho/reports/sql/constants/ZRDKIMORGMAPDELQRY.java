package com.zoho.reports.sql.constants;

public class ZRDKIMORGMAPDELQRY
{
    /**
     * Query Name : {@code ZRDKIMOrgMapDelQry} <br><br>
     * Query : {@code delete from ZRDKIMRecordOrgMapping where ZSOID=${ZSOID:LONG}}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMOrgMapDelQry";
    /**
     * Removes every mapping of the org, across all DKIM records. Rows in ZRDKIMRecordConfig are
     * not touched.
     */
    public static final String TEMPLATE_QUERY="delete from ZRDKIMRecordOrgMapping where ZSOID=${ZSOID:LONG}";
    public static final String DUMMY_QUERY="delete from ZRDKIMRecordOrgMapping where ZSOID=1";
    public static class ARGS
    {
        public static final String ZSOID="ZSOID";
        public static final String ZSOID_TYPE="LONG";
    }
}
