/*
 * Holds a query that reads the row for one OBJID from ZAWebHawkDetails: the ID, the two encrypted
 * fields and the algorithm. It also keeps a sample rendering, the four result positions, and the
 * single LONG argument.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * OBJID:LONG
 */
public class ZAGETHAWKDETAILS {
    public static final String QUERY_NAME = "ZAGetHawkDetails";
    /**
     * The encrypted columns come back exactly as stored, because the query does no decoding of its
     * own.
     */
    public static final String TEMPLATE_QUERY = "select OBJID,ENCRYPTED_HAWKID,ENCRYPTED_HAWKKEY,ALGORITHM from ZAWebHawkDetails where OBJID = ${OBJID:LONG}";
    public static final String DUMMY_QUERY = "select OBJID,ENCRYPTED_HAWKID,ENCRYPTED_HAWKKEY,ALGORITHM from ZAWebHawkDetails where OBJID = 1";

    public static final String OBJID_KEY = "OBJID";
    /**
     * Positions 0 to 3 follow the select order OBJID, ENCRYPTED_HAWKID, ENCRYPTED_HAWKKEY,
     * ALGORITHM.
     */
    public static final int OBJID = 0;
    public static final String ENCRYPTED_HAWKID_KEY = "ENCRYPTED_HAWKID";
    public static final int ENCRYPTED_HAWKID = 1;
    public static final String ENCRYPTED_HAWKKEY_KEY = "ENCRYPTED_HAWKKEY";
    public static final int ENCRYPTED_HAWKKEY = 2;
    public static final String ALGORITHM_KEY = "ALGORITHM";
    public static final int ALGORITHM = 3;

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}
