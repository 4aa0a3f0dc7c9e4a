/*
 * Holds a query that reads archived performance rows from a table named at call time, giving per
 * resource and attribute display name the min, max, total, count and archive time. Only attributes
 * of resource types that pass an exclusion filter are kept. The filter drops 'HAI', 'Network',
 * 'Node', 'Script Monitor', types matching the LIKE pattern, and AM_Monitor_Types entries with
 * BASETYPE 'Script Monitor' and AMCREATED 'NO'. ARGS names the three tokens with their types, and
 * the constants give the 0-based positions of the seven aliased columns.
 */
package com.zoho.reports.sql.constants;

public class GETPERFMETRICSFROMAPM {

    public static final String QUERY_NAME = "GetPerfMetricsFromAPM";

    /**
     * TABLENAME fills two places: unquoted as the table read from, and quoted as the value
     * ARCHIVEDDATA_TABLENAME must equal, so one string serves as both. ENDTIME is an exclusive
     * lower bound and STARTTIME an inclusive upper one: with ENDTIME 1000 and STARTTIME 2000, a
     * row at 2000 is read and one at 1000 is not. Because WHERE tests attr.RESOURCETYPE, archive
     * rows with no matching attribute are dropped despite the left join.
     */
    public static final String TEMPLATE_QUERY = """
select arch.RESID as RESOURCEID, attr.DISPLAYNAME as ATTRIBUTENAME, arch.MINVALUE as MINVALUE, arch.MAXVALUE as MAXVALUE, arch.TOTAL as TOTAL, arch.TOTALCOUNT as\s\
   TOTALCOUNT, arch.ARCHIVEDTIME as POLLEDTIME from ${TABLENAME:STRING} arch left join AM_ATTRIBUTES attr on arch.ATTRIBUTEID=attr.ATTRIBUTEID left join\s\
   AM_ATTRIBUTES_EXT ext on attr.ATTRIBUTEID=ext.ATTRIBUTEID where attr.RESOURCETYPE in (select DISTINCT(mo.TYPE) from AM_ManagedObject mo inner join\s\
   AM_ManagedResourceType restype on mo.TYPE=restype.RESOURCETYPE and mo.TYPE not in ('HAI','Network','Node','Script Monitor') and type not like '%OpManager%' and\s\
   TYPE not in (select TYPENAME from AM_Monitor_Types where BASETYPE='Script Monitor' and AMCREATED='NO')) and ARCHIVEDDATA_TABLENAME= '${TABLENAME:STRING}' and\s\
   DURATION=2 and ARCHIVEDTIME >  ${ENDTIME:LONG} and ARCHIVEDTIME <= ${STARTTIME:LONG}""";

    public static final String DUMMY_QUERY = """
select arch.RESID as RESOURCEID, attr.DISPLAYNAME as ATTRIBUTENAME, arch.MINVALUE as MINVALUE, arch.MAXVALUE as MAXVALUE, arch.TOTAL as TOTAL, arch.TOTALCOUNT as\s\
   TOTALCOUNT, arch.ARCHIVEDTIME as POLLEDTIME from STRING_TABLENAME arch left join AM_ATTRIBUTES attr on arch.ATTRIBUTEID=attr.ATTRIBUTEID left join\s\
   AM_ATTRIBUTES_EXT ext on attr.ATTRIBUTEID=ext.ATTRIBUTEID where attr.RESOURCETYPE in (select DISTINCT(mo.TYPE) from AM_ManagedObject mo inner join\s\
   AM_ManagedResourceType restype on mo.TYPE=restype.RESOURCETYPE and mo.TYPE not in ('HAI','Network','Node','Script Monitor') and type not like '%OpManager%' and\s\
   TYPE not in (select TYPENAME from AM_Monitor_Types where BASETYPE='Script Monitor' and AMCREATED='NO')) and ARCHIVEDDATA_TABLENAME= 'STRING_TABLENAME' and\s\
   DURATION=2 and ARCHIVEDTIME >  1 and ARCHIVEDTIME <= 1""";

    public static class ARGS {

        public static final String STARTTIME = "STARTTIME";
        public static final String STARTTIME_TYPE = "LONG";
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String ENDTIME = "ENDTIME";
        public static final String ENDTIME_TYPE = "LONG";

    }

    public static final int RESOURCEID = 0;
    public static final String RESOURCEID_KEY = "RESOURCEID";
    public static final int ATTRIBUTENAME = 1;
    public static final String ATTRIBUTENAME_KEY = "ATTRIBUTENAME";
    public static final int MINVALUE = 2;
    public static final String MINVALUE_KEY = "MINVALUE";
    public static final int MAXVALUE = 3;
    public static final String MAXVALUE_KEY = "MAXVALUE";
    public static final int TOTAL = 4;
    public static final String TOTAL_KEY = "TOTAL";
    public static final int TOTALCOUNT = 5;
    public static final String TOTALCOUNT_KEY = "TOTALCOUNT";
    public static final int POLLEDTIME = 6;
    public static final String POLLEDTIME_KEY = "POLLEDTIME";

}
