/*
 * Batch insert of ConnSelFields rows. COLINFO, an OBJECT_2D_ARRAY, takes the place of the whole
 * row list after values, and each row gives CONNSELMODID and FIELDNAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNFIELDS
{
    public static final String QUERY_NAME = "ZDBInsConnFields";
    public static final String TEMPLATE_QUERY = "insert into ConnSelFields (CONNSELMODID,FIELDNAME) values ${COLINFO:OBJECT_2D_ARRAY}"; 
    public static final String DUMMY_QUERY = "insert into ConnSelFields (CONNSELMODID,FIELDNAME) values (1,'one'),(2,'two')";
    public static class ARGS
    {
        public static final String COLINFO = "COLINFO";
        public static final String COLINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
