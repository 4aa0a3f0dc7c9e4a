/*
 * Holds a parameterless query that lists each script table of a 'Script Monitor' object with its
 * table name and every attribute id grouped under it. It also holds the three columns' positions
 * and keys.
 */
package com.zoho.reports.sql.constants;

public class GETSCRIPTMONITORTABULARATTRINFOFROMAPM {

    public static final String QUERY_NAME = "GetScriptMonitorTabularAttrInfoFromAPM";

    /**
     * RESOURCEID is st.SCRIPTID under an alias, matched to the object through mo.RESOURCEID.
     * Attributes reach a table through GROUPID equal to TABLEID, so a table with no attributes
     * yields no row.
     */
    public static final String TEMPLATE_QUERY = """
select st.SCRIPTID as "RESOURCEID", st.TABLENAME as "TABLENAME", cda.ATTRIBUTEID as "ATTRIBUTEID" from AM_CAM_DC_ATTRIBUTES cda join AM_SCRIPT_TABLES st on\s\
   cda.GROUPID=st.TABLEID join AM_ManagedObject mo on mo.RESOURCEID=st.SCRIPTID where mo.TYPE = 'Script Monitor'""";

    public static final String DUMMY_QUERY = """
select st.SCRIPTID as "RESOURCEID", st.TABLENAME as "TABLENAME", cda.ATTRIBUTEID as "ATTRIBUTEID" from AM_CAM_DC_ATTRIBUTES cda join AM_SCRIPT_TABLES st on\s\
   cda.GROUPID=st.TABLEID join AM_ManagedObject mo on mo.RESOURCEID=st.SCRIPTID where mo.TYPE = 'Script Monitor'""";

    public static class ARGS {
    }

    public static final int RESOURCEID = 0;
    public static final String RESOURCEID_KEY = "RESOURCEID";
    public static final int TABLENAME = 1;
    public static final String TABLENAME_KEY = "TABLENAME";
    public static final int ATTRIBUTEID = 2;
    public static final String ATTRIBUTEID_KEY = "ATTRIBUTEID";


}
