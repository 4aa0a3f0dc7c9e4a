/*
 * Batch insert into ConnSelModules. The COLINFO OBJECT_2D_ARRAY replaces the row list after
 * values, and each row gives CONNSELMODID, CONNDBINFOID and MODULEIDENTIFIER. It shares the
 * argument name COLINFO with the ConnSelFields insert.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNSELMODS
{
    public static final String QUERY_NAME = "ZDBInsConnSelMods";
    public static final String TEMPLATE_QUERY="insert into ConnSelModules(CONNSELMODID,CONNDBINFOID,MODULEIDENTIFIER) values ${COLINFO:OBJECT_2D_ARRAY}";
    public static final String DUMMY_QUERY="insert into ConnSelModules(CONNSELMODID,CONNDBINFOID,MODULEIDENTIFIER) values (1,'one'),(2,'two')";
    public static class ARGS
    {
        public static final String COLINFO = "COLINFO";
        public static final String COLINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
