/*
 * Holds the named SQL statement that lists the distinct user ids allowed to take part in
 * discussion on one object, along with its argument names and type tags, a copy with literal
 * values and the position and key of its output column. A caller binds OBJID as a long and
 * NON_USERS as a number array into the ${NAME:TYPE} slots of TEMPLATE_QUERY. It then reads each
 * row's id by index or by key.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETDISCUSSIONCOLLABORATORS_PGSQL
{
    /**
     * Each name matches a placeholder in TEMPLATE_QUERY, and the paired _TYPE constant repeats the
     * tag written after its colon.
     */
    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String NON_USERS = "NON_USERS";
        public static final String NON_USERS_TYPE = "NUMBER_ARRAY";
    }

    public static final String QUERY_NAME = "ZRCAGetDiscussionCollaborators_pgsql";
    /**
     * Each permission row on the object is expanded. When ISGROUP=1, the left join to
     * ZDBGroupMembers gives one row per member, and coalesce picks that member's ZUID. Otherwise
     * SHAREDTO itself is the user. That id must then match a ZDBUserList row that passes the ZAID
     * and STATUS filters. Any id listed in NON_USERS is dropped by the HAVING clause.
     */
    public static final String TEMPLATE_QUERY = "select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp" +
                                "        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=1 left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID"+
                                "  where zdbu.ZAID=\'-1\' and zdbo.ID=${OBJID:LONG} and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = 1 "+
                                " group by USERZUID having coalesce(zgm.ZUID,zvp.SHAREDTO) NOT IN(${NON_USERS:NUMBER_ARRAY});";
    /**
     * Same statement with OBJID written as 1 and NON_USERS as 1,2,3.
     */
    public static final String DUMMY_QUERY = "select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp" +
                                "        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=1 left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID"+
                                "  where zdbu.ZAID=\'-1\' and zdbo.ID=1 and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = 1 "+
                                " group by USERZUID having coalesce(zgm.ZUID,zvp.SHAREDTO) NOT IN(1,2,3);";

    /**
     * Zero-based position of the single USERZUID output column, labelled by USERZUID_KEY.
     */
    public static final int USERZUID = 0;
    public static final String USERZUID_KEY = "USERZUID";
}
