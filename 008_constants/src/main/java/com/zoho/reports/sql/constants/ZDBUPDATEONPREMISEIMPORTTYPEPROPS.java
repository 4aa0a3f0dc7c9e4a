/*
 * Rewrites the on-premise import settings on the ZDBImportProps row for one object id: connection,
 * database name, query type, and the encrypted table name and custom query. ARGS holds the
 * matching marker names, with every value typed QUOTED_STRING except OBJID, which is LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEONPREMISEIMPORTTYPEPROPS {

    public final static String QUERY_NAME = "ZDBUpdateOnPremiseImportTypeProps";
    /**
     * The QUOTED_STRING markers carry no quotes of their own in the template. This differs from
     * STRING markers elsewhere, which sit inside quotes written into the SQL. Whatever fills these
     * markers must therefore supply the quoting.
     */
    public final static String TEMPLATE_QUERY = "update ZDBImportProps set CONNECTIONID = ${CONNECTIONID:QUOTED_STRING}, ONPREMISEDBNAME = ${ONPREMISEDBNAME:QUOTED_STRING}, ONPREMISEQUERYTYPE = ${ONPREMISEQUERYTYPE:QUOTED_STRING},ENCRYPTED_ONPREMISETBNAME = ${ENCRYPTED_ONPREMISETBNAME:QUOTED_STRING}, ENCRYPTED_ONPREMISECUSTOMQUERY = ${ENCRYPTED_ONPREMISECUSTOMQUERY:QUOTED_STRING}where OBJID=${OBJID:LONG}";
    /**
     * In this rendering each QUOTED_STRING value arrives with its own surrounding quotes and OBJID
     * becomes 1. This shows the expected shape of every marker once it is filled.
     */
    public final static String DUMMY_QUERY = "update ZDBImportProps set CONNECTIONID = '''QUOTED_STRING_CONNECTIONID''', ONPREMISEDBNAME = '''QUOTED_STRING_ONPREMISEDBNAME''', ONPREMISEQUERYTYPE = '''QUOTED_STRING_ONPREMISEQUERYTYPE''',ENCRYPTED_ONPREMISETBNAME = '''QUOTED_STRING_ENCRYPTED_ONPREMISETBNAME''', ENCRYPTED_ONPREMISECUSTOMQUERY = '''QUOTED_STRING_ENCRYPTED_ONPREMISECUSTOMQUERY'''where OBJID=1";

    /**
     * Five of the six entries are QUOTED_STRING, so changing one of them to STRING would also
     * require quotes to be added in TEMPLATE_QUERY.
     */
    public static class ARGS {
        public static final String ONPREMISEQUERYTYPE = "ONPREMISEQUERYTYPE";
        public static final String ONPREMISEQUERYTYPE_TYPE = "QUOTED_STRING";
        public static final String ENCRYPTED_ONPREMISECUSTOMQUERY = "ENCRYPTED_ONPREMISECUSTOMQUERY";
        public static final String ENCRYPTED_ONPREMISECUSTOMQUERY_TYPE = "QUOTED_STRING";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "QUOTED_STRING";
        public static final String ENCRYPTED_ONPREMISETBNAME = "ENCRYPTED_ONPREMISETBNAME";
        public static final String ENCRYPTED_ONPREMISETBNAME_TYPE = "QUOTED_STRING";
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String ONPREMISEDBNAME = "ONPREMISEDBNAME";
        public static final String ONPREMISEDBNAME_TYPE = "QUOTED_STRING";
    }
}
