/*
 * Holds the SQL text and result layout for one named query that reads a single object's import
 * properties from ZDBImportProps by OBJID. TEMPLATE_QUERY has a ${OBJID:LONG} placeholder whose
 * name and type ARGS gives. DUMMY_QUERY is the same text with 1 in that spot.
 */
package com.zoho.reports.sql.constants;

public class ZRGETQUERYDETFRMIMPPROP
{
    public static final String QUERY_NAME = "ZRGetQueryDetFrmImpProp";
    public static final String TEMPLATE_QUERY = "select CONNECTIONID,ONPREMISEQUERYTYPE,ENCRYPTED_ONPREMISETBNAME,ENCRYPTED_ONPREMISESCHEMA,ENCRYPTED_ONPREMISECUSTOMQUERY from ZDBImportProps where OBJID = ${OBJID:LONG};";
    public static final String DUMMY_QUERY = "select CONNECTIONID,ONPREMISEQUERYTYPE,ENCRYPTED_ONPREMISETBNAME,ENCRYPTED_ONPREMISESCHEMA,ENCRYPTED_ONPREMISECUSTOMQUERY from ZDBImportProps where OBJID = 1;";

    /**
     * Each int is a zero-based position in the select list, and each is paired with a KEY string
     * of the same name.
     */
    public static final int CONNECTIONID=0;
    public static final String CONNECTIONID_KEY="CONNECTIONID";
    public static final int ONPREMISEQUERYTYPE=1;
    public static final String ONPREMISEQUERYTYPE_KEY="ONPREMISEQUERYTYPE";
    public static final int ENCRYPTED_ONPREMISETBNAME=2;
    public static final String ENCRYPTED_ONPREMISETBNAME_KEY="ENCRYPTED_ONPREMISETBNAME";
    public static final int ENCRYPTED_ONPREMISESCHEMA=3;
    public static final String ENCRYPTED_ONPREMISESCHEMA_KEY="ENCRYPTED_ONPREMISESCHEMA";
    public static final int ENCRYPTED_ONPREMISECUSTOMQUERY=4;
    public static final String ENCRYPTED_ONPREMISECUSTOMQUERY_KEY="ENCRYPTED_ONPREMISECUSTOMQUERY";

    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

    }
}
