/*
 * Holds one SQL query that lists each managed object with its subgroup and the description of the
 * resource group its type belongs to. It also holds the 0-based column positions and result keys
 * for the three selected columns.
 */
package com.zoho.reports.sql.constants;

public class GETMONITORSUBGROUPINFOFROMAPM {

    public static final String QUERY_NAME = "GetMonitorSubGroupInfoFromAPM";

    /**
     * Inner joins drop any object whose TYPE has no resource type row, or whose group has no
     * description row. Each \s\ line ending keeps a space and suppresses the newline, so the SQL
     * stays on one line.
     */
    public static final String TEMPLATE_QUERY = """
Select RESOURCEID "RESOURCEID", SUBGROUP "SUBGROUP", rg.DESCRIPTION "DESCRIPTION" from AM_ManagedObject mo JOIN AM_ManagedResourceType rt on (mo.TYPE=rt.RESOURCETYPE)\s\
   JOIN AM_RESOURCEGROUP_DESCRIPTION rg on (rt.RESOURCEGROUP = rg.RESOURCEGROUP)""";

    public static final String DUMMY_QUERY = """
Select RESOURCEID "RESOURCEID", SUBGROUP "SUBGROUP", rg.DESCRIPTION "DESCRIPTION" from AM_ManagedObject mo JOIN AM_ManagedResourceType rt on (mo.TYPE=rt.RESOURCETYPE)\s\
   JOIN AM_RESOURCEGROUP_DESCRIPTION rg on (rt.RESOURCEGROUP = rg.RESOURCEGROUP)""";

    public static class ARGS {
    }

    public static final int RESOURCEID = 0;
    public static final String RESOURCEID_KEY = "RESOURCEID";
    public static final int SUBGROUP = 1;
    public static final String SUBGROUP_KEY = "SUBGROUP";
    public static final int DESCRIPTION = 2;
    public static final String DESCRIPTION_KEY = "DESCRIPTION";


}
