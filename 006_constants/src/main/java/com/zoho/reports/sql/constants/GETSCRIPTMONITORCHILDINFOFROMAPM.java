/*
 * Holds a parameterless query for the RESOURCEID and DISPLAYNAME of every object mapped as a child
 * of a 'Script Monitor' object, with both columns' positions and keys.
 */
package com.zoho.reports.sql.constants;

public class GETSCRIPTMONITORCHILDINFOFROMAPM {

    public static final String QUERY_NAME = "GetScriptMonitorChildInfoFromAPM";

    /**
     * Filtering on pcm.PARENTID in WHERE drops objects with no mapping row, so the left join acts
     * as an inner one. A child under two such parents appears twice.
     */
    public static final String TEMPLATE_QUERY = """
select mo.RESOURCEID as "RESOURCEID", mo.DISPLAYNAME as "DISPLAYNAME" from AM_ManagedObject mo left join AM_PARENTCHILDMAPPER pcm on mo.RESOURCEID=pcm.CHILDID\s\
   where pcm.PARENTID in (select mo.RESOURCEID from AM_ManagedObject mo where TYPE='Script Monitor')""";

    public static final String DUMMY_QUERY = """
select mo.RESOURCEID as "RESOURCEID", mo.DISPLAYNAME as "DISPLAYNAME" from AM_ManagedObject mo left join AM_PARENTCHILDMAPPER pcm on mo.RESOURCEID=pcm.CHILDID\s\
   where pcm.PARENTID in (select mo.RESOURCEID from AM_ManagedObject mo where TYPE='Script Monitor')""";

    public static class ARGS {
    }

    public static final int RESOURCEID = 0;
    public static final String RESOURCEID_KEY = "RESOURCEID";
    public static final int DISPLAYNAME = 1;
    public static final String DISPLAYNAME_KEY = "DISPLAYNAME";


}
