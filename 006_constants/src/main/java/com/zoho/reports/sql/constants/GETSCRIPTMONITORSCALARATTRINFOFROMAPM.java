/*
 * Holds a parameterless query that pairs each 'Script Monitor' resource with the attribute ids
 * mapped to it in AM_Script_Resource_Attributes_Mapper, one row per mapping. It also holds the two
 * columns' positions and keys.
 */
package com.zoho.reports.sql.constants;

public class GETSCRIPTMONITORSCALARATTRINFOFROMAPM {

    public static final String QUERY_NAME = "GetScriptMonitorScalarAttrInfoFromAPM";

    public static final String TEMPLATE_QUERY = """
select sram.RESOURCEID as "RESOURCEID", sram.ATTRIBUTEID AS "ATTRIBUTEID" from AM_Script_Resource_Attributes_Mapper sram join AM_ManagedObject mo on\s\
   sram.RESOURCEID=mo.RESOURCEID where mo.TYPE ='Script Monitor'""";

    public static final String DUMMY_QUERY = """
select sram.RESOURCEID as "RESOURCEID", sram.ATTRIBUTEID AS "ATTRIBUTEID" from AM_Script_Resource_Attributes_Mapper sram join AM_ManagedObject mo on\s\
   sram.RESOURCEID=mo.RESOURCEID where mo.TYPE ='Script Monitor'""";

    public static class ARGS {
    }

    /**
     * GETSCRIPTMONITORTABULARATTRINFOFROMAPM returns the same RESOURCEID and ATTRIBUTEID keys plus
     * a table name.
     */
    public static final int RESOURCEID = 0;
    public static final String RESOURCEID_KEY = "RESOURCEID";
    public static final int ATTRIBUTEID = 1;
    public static final String ATTRIBUTEID_KEY = "ATTRIBUTEID";


}
