/*
 * Names a select of every ZSOID mapped to one DKIM record ID in ZRDKIMRecordOrgMapping. ARGS gives
 * the single LONG placeholder's name and type, and ZSOID=0 is the only result column's position.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMFETCHORGSFORDOMAIN
{
    /**
     * Query Name : {@code ZRDKIMFetchOrgsForDomain} <br><br>
     * Query : {@code select ZSOID from ZRDKIMRecordOrgMapping where DKIM_RECORDID= ${DKIM_RECORDID:LONG}}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMFetchOrgsForDomain";
    public static final String TEMPLATE_QUERY="select ZSOID from ZRDKIMRecordOrgMapping where DKIM_RECORDID= ${DKIM_RECORDID:LONG}";
    /**
     * This is the template with the LONG placeholder written as 1.
     */
    public static final String DUMMY_QUERY="select ZSOID from ZRDKIMRecordOrgMapping where DKIM_RECORDID= 1";
    public static class ARGS
    {
        public static final String DKIM_RECORDID="DKIM_RECORDID";
        public static final String DKIM_RECORDID_TYPE="LONG";
    }
    public static final int ZSOID=0;
    public static final String ZSOID_KEY="ZSOID";
}
