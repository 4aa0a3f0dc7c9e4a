/*
 * Names the PostgreSQL variant of the insert that links a ZSOID to a DKIM record ID. ARGS names
 * its two LONG placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMMAPZSOIDTODKIMRECORDID_PGSQL
{
    /**
     * Query Name : {@code ZRDKIMMapZSOIDToDKIMRecordId_pgsql} <br><br>
     * Query : {@code insert into ZRDKIMRecordOrgMapping(ZSOID,DKIM_RECORDID) values (${ZSOID:LONG},${DKIM_RECORDID:LONG})  ON CONFLICT (ZSOID,DKIM_RECORDID) DO UPDATE SET ZSOID= EXCLUDED.ZSOID;}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMMapZSOIDToDKIMRecordId_pgsql";
    /**
     * ON CONFLICT over (ZSOID, DKIM_RECORDID) needs a unique index or constraint on that pair. On
     * such a conflict EXCLUDED.ZSOID equals the stored ZSOID, so a repeated pair is accepted
     * without change. The trailing semicolon is part of the string.
     */
    public static final String TEMPLATE_QUERY="insert into ZRDKIMRecordOrgMapping(ZSOID,DKIM_RECORDID) values (${ZSOID:LONG},${DKIM_RECORDID:LONG})  ON CONFLICT (ZSOID,DKIM_RECORDID) DO UPDATE SET ZSOID= EXCLUDED.ZSOID;";
    public static final String DUMMY_QUERY="insert into ZRDKIMRecordOrgMapping(ZSOID,DKIM_RECORDID) values (1,1)  ON CONFLICT (ZSOID,DKIM_RECORDID) DO UPDATE SET ZSOID= EXCLUDED.ZSOID;";
    public static class ARGS
    {
        public static final String ZSOID="ZSOID";
        public static final String ZSOID_TYPE="LONG";
        public static final String DKIM_RECORDID="DKIM_RECORDID";
        public static final String DKIM_RECORDID_TYPE="LONG";
    }
}
