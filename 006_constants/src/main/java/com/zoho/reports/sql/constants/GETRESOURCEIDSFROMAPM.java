/*
 * Holds a parameterless query for managed-object RESOURCEIDs in ascending order, with the column's
 * position and key.
 */
package com.zoho.reports.sql.constants;

public class GETRESOURCEIDSFROMAPM {

    public static final String QUERY_NAME = "GetResourceIDsFromAPM";

    /**
     * This filter is narrower than the one in GETRESOURCEIDSFORMETRICSFROMAPM: 'Script Monitor'
     * and the AM_Monitor_Types entries stay in the result.
     */
    public static final String TEMPLATE_QUERY = """
select RESOURCEID as "RESOURCEID" from AM_ManagedObject, AM_ManagedResourceType where TYPE=RESOURCETYPE and\s\
   TYPE not in ('HAI','Network','Node') and type not like '%OpManager%' ORDER BY RESOURCEID""";

    public static final String DUMMY_QUERY = """
select RESOURCEID as "RESOURCEID" from AM_ManagedObject, AM_ManagedResourceType where TYPE=RESOURCETYPE and\s\
   TYPE not in ('HAI','Network','Node') and type not like '%OpManager%' ORDER BY RESOURCEID""";

    public static class ARGS {
    }

    public static final int RESOURCEID = 0;
    public static final String RESOURCEID_KEY = "RESOURCEID";


}
