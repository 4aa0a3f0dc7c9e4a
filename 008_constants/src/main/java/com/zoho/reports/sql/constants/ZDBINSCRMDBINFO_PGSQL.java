/*
 * PostgreSQL upsert of CRMConnDBInfo that writes only CONNDBINFOID and CRMORGID. Each inner row of
 * CONNDBINFO therefore carries two values, not the four the MySQL form takes.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCRMDBINFO_PGSQL
{
    public static final String QUERY_NAME = "ZDBInsCRMDBInfo_pgsql";
    /**
     * ON CONFLICT (CONNDBINFOID) needs a unique index or constraint on that column. A repeated id
     * then replaces only CRMORGID; this statement never touches REFRESHTOKEN or INSTANCEURL.
     */
    public static final String TEMPLATE_QUERY="INSERT INTO CRMConnDBInfo(CONNDBINFOID,CRMORGID)"+
                                                                "        VALUES  ${CONNDBINFO:OBJECT_2D_ARRAY} ON CONFLICT (CONNDBINFOID)"+
                                                                "        DO UPDATE SET CRMORGID = EXCLUDED.CRMORGID";
    public static final String DUMMY_QUERY="INSERT INTO CRMConnDBInfo(CONNDBINFOID,CRMORGID)"+
                                                                "        VALUES  (1,'one'),(2,'two') ON CONFLICT (CONNDBINFOID)"+
                                                                "        DO UPDATE SET CRMORGID = EXCLUDED.CRMORGID";
    public static class ARGS
    {
        public static final String CONNDBINFO = "CONNDBINFO";
        public static final String CONNDBINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
