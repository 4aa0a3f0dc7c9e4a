/*
 * MySQL batch upsert of CRMConnDBInfo rows. CONNDBINFO, an OBJECT_2D_ARRAY, replaces the row list
 * after VALUES, and each row supplies CONNDBINFOID, CRMORGID, REFRESHTOKEN and INSTANCEURL in
 * order.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCRMDBINFO
{
    public static final String QUERY_NAME = "ZDBInsCRMDBInfo";
    /**
     * When a row hits an existing unique key, VALUES(col) takes that row's incoming CRMORGID,
     * REFRESHTOKEN and INSTANCEURL. CONNDBINFOID is not in the update list, so the matched row
     * keeps it. The PostgreSQL form inserts only the first two columns, so the two statements need
     * rows of different width.
     */
    public static final String TEMPLATE_QUERY="INSERT INTO CRMConnDBInfo(CONNDBINFOID,CRMORGID,REFRESHTOKEN,INSTANCEURL) VALUES  ${CONNDBINFO:OBJECT_2D_ARRAY} ON duplicate KEY UPDATE"+
                                                                                                                        " CRMORGID = VALUES(CRMORGID),"+
                                                                                                                        "REFRESHTOKEN=VALUES(REFRESHTOKEN),"+
                                                                                                                        "INSTANCEURL=VALUES(INSTANCEURL)";
    public static final String DUMMY_QUERY="INSERT INTO CRMConnDBInfo(CONNDBINFOID,CRMORGID,REFRESHTOKEN,INSTANCEURL) VALUES  (1,'one'),(2,'two') ON duplicate KEY UPDATE"+
                                                                                                                        " CRMORGID = VALUES(CRMORGID),"+
                                                                                                                        "REFRESHTOKEN=VALUES(REFRESHTOKEN),"+
                                                                                                                        "INSTANCEURL=VALUES(INSTANCEURL)";
    public static class ARGS
    {
        public static final String CONNDBINFO = "CONNDBINFO";
        public static final String CONNDBINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
