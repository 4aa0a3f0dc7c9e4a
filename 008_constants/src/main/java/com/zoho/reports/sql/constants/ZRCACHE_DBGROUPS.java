/*
 * Defines a SQL read of the groups of one database together with their members. It holds a
 * template with a ${DBID:LONG} placeholder, a copy of that query using the literal 1, and the
 * zero-based position and key of each selected column. Keys join the table alias and the column
 * name with an underscore, so grp.GROUPID becomes grp_GROUPID.
 */
package com.zoho.reports.sql.constants;

public class ZRCACHE_DBGROUPS
{
    public static final String QUERY_NAME = "ZRCache_DBGroups"; 
    /**
     * The left join keeps groups that have no members, and their rows carry null member_ZUID and
     * member_EMAILID. A group with three members gives three rows that repeat the grp columns, and
     * ordering by GROUPID keeps those rows adjacent.
     */
    public static final String TEMPLATE_QUERY = "select grp.GROUPID, grp.GROUPNAME, grp.OWNERZUID, grp.GROUPDESC, grp.ZAID, grp.ADDEDTIME, member.ZUID,"
            + "        member.EMAILID from ZDBDBGroup as grp left join ZDBGroupMembers as member on grp.GROUPID=member.GROUPID"
            + "        where grp.DBID=${DBID:LONG} order by grp.GROUPID";
    public static final String DUMMY_QUERY = "select grp.GROUPID, grp.GROUPNAME, grp.OWNERZUID, grp.GROUPDESC, grp.ZAID, grp.ADDEDTIME, member.ZUID,"
            + "        member.EMAILID from ZDBDBGroup as grp left join ZDBGroupMembers as member on grp.GROUPID=member.GROUPID"
            + "        where grp.DBID=1 order by grp.GROUPID";
    public static final int grp_GROUPID = 0;
    public static final String grp_GROUPID_KEY = "grp_GROUPID";
    public static final int grp_GROUPNAME = 1;
    public static final String grp_GROUPNAME_KEY = "grp_GROUPNAME";
    public static final int grp_OWNERZUID = 2;
    public static final String grp_OWNERZUID_KEY = "grp_OWNERZUID";
    public static final int grp_GROUPDESC = 3;
    public static final String grp_GROUPDESC_KEY = "grp_GROUPDESC";
    public static final int grp_ZAID = 4;
    public static final String grp_ZAID_KEY = "grp_ZAID";
    public static final int grp_ADDEDTIME = 5;
    public static final String grp_ADDEDTIME_KEY = "grp_ADDEDTIME";
    public static final int member_ZUID = 6;
    public static final String member_ZUID_KEY = "member_ZUID";
    public static final int member_EMAILID = 7;
    public static final String member_EMAILID_KEY = "member_EMAILID";
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
