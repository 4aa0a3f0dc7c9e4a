/*
 * Batch insert of CRMConnModInfo rows from MODINFO, an OBJECT_2D_ARRAY that replaces the row list
 * after VALUES. Each row gives CONNMODINFOID, DFSID, CRMMODID and CRMINSTANTSYNCID in order, with
 * no duplicate-key handling.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCRMMODINFO
{
    public static final String QUERY_NAME = "ZDBInsCRMModInfo";
    public static final String TEMPLATE_QUERY="INSERT INTO CRMConnModInfo(CONNMODINFOID,DFSID,CRMMODID,CRMINSTANTSYNCID) VALUES ${MODINFO:OBJECT_2D_ARRAY}";
    public static final String DUMMY_QUERY="INSERT INTO CRMConnModInfo(CONNMODINFOID,DFSID,CRMMODID,CRMINSTANTSYNCID) VALUES (1,'one'),(2,'two')";
    public static class ARGS
    {
            public static final String MODINFO = "MODINFO";
            public static final String MODINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
