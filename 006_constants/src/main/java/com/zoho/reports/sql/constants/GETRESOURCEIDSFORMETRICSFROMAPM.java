/*
 * Holds a parameterless query for the RESOURCEIDs of managed objects whose type passes the same
 * exclusion list used inside GETPERFMETRICSFROMAPM and GETTABLELISTFROMAPM, with the one column's
 * position and key.
 */
package com.zoho.reports.sql.constants;

public class GETRESOURCEIDSFORMETRICSFROMAPM {

    public static final String QUERY_NAME = "GetResourceIDsForMetricsFromAPM";

    /**
     * The comma join with TYPE=RESOURCETYPE acts as an inner join, so objects whose type has no
     * resource type row are left out.
     */
    public static final String TEMPLATE_QUERY = """
select RESOURCEID from AM_ManagedObject, AM_ManagedResourceType where  TYPE=RESOURCETYPE and TYPE not in ('HAI','Network','Node', 'Script Monitor') and TYPE not\s\
   like '%OpManager%' and TYPE not in (select TYPENAME from AM_Monitor_Types  where BASETYPE='Script Monitor' and AMCREATED='NO')""";

    public static final String DUMMY_QUERY = """
select RESOURCEID from AM_ManagedObject, AM_ManagedResourceType where  TYPE=RESOURCETYPE and TYPE not in ('HAI','Network','Node', 'Script Monitor') and TYPE not\s\
   like '%OpManager%' and TYPE not in (select TYPENAME from AM_Monitor_Types  where BASETYPE='Script Monitor' and AMCREATED='NO')""";

    public static class ARGS {
    }

    public static final int RESOURCEID = 0;
    public static final String RESOURCEID_KEY = "RESOURCEID";


}
