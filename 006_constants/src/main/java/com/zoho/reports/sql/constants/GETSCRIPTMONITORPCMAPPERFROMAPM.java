/*
 * Holds a parameterless query for PARENTID and CHILDID pairs whose parent is a 'Script Monitor'
 * object, the same parent set GETSCRIPTMONITORCHILDINFOFROMAPM uses, with positions and keys.
 */
package com.zoho.reports.sql.constants;

public class GETSCRIPTMONITORPCMAPPERFROMAPM {

    public static final String QUERY_NAME = "GetScriptMonitorPCMapperFromAPM";

    /**
     * The WHERE on mo.TYPE also drops mapping rows whose parent has no object row.
     */
    public static final String TEMPLATE_QUERY = """
select pcm.PARENTID as "PARENTID",pcm.CHILDID as "CHILDID" from AM_PARENTCHILDMAPPER pcm left join AM_ManagedObject mo on pcm.PARENTID=mo.RESOURCEID where\s\
   mo.TYPE = 'Script Monitor'""";

    public static final String DUMMY_QUERY = """
select pcm.PARENTID as "PARENTID",pcm.CHILDID as "CHILDID" from AM_PARENTCHILDMAPPER pcm left join AM_ManagedObject mo on pcm.PARENTID=mo.RESOURCEID where\s\
   mo.TYPE = 'Script Monitor'""";

    public static class ARGS {
    }

    public static final int PARENTID = 0;
    public static final String PARENTID_KEY = "PARENTID";
    public static final int CHILDID = 1;
    public static final String CHILDID_KEY = "CHILDID";


}
