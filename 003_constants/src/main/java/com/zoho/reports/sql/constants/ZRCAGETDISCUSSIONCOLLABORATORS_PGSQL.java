package com.zoho.reports.sql.constants;

/*
 ---`ZRCAGetDiscussionCollaborators_pgsql`--------------
 select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=true left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID  where zdbu.ZAID=${ZAID:QUOTED_STRING} and zdbo.ID=${OBJID:LONG} and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = true  group by USERZUID having coalesce(zgm.ZUID,zvp.SHAREDTO) NOT IN(${NON_USERS:NUMBER_ARRAY})

 */
public class ZRCAGETDISCUSSIONCOLLABORATORS_PGSQL {
    public static final String QUERY_NAME = "ZRCAGetDiscussionCollaborators_pgsql";
    /**
     * PostgreSQL form. ISGROUP and zdbu.STATUS are compared with true instead of 1. A GROUP BY on
     * USERZUID is added, and HAVING repeats the coalesce expression in place of the alias.
     * NON_USERS still needs at least one value for NOT IN.
     */
    public static final String TEMPLATE_QUERY = "select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=true left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID  where zdbu.ZAID=${ZAID:QUOTED_STRING} and zdbo.ID=${OBJID:LONG} and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = true  group by USERZUID having coalesce(zgm.ZUID,zvp.SHAREDTO) NOT IN(${NON_USERS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=true left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID  where zdbu.ZAID='''QUOTED_STRING_ZAID''' and zdbo.ID=1 and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = true  group by USERZUID having coalesce(zgm.ZUID,zvp.SHAREDTO) NOT IN(1,2,3)";

    public static class ARGS{
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String ZAID = "ZAID";
        public static final String ZAID_TYPE = "QUOTED_STRING";
        public static final String NON_USERS = "NON_USERS";
        public static final String NON_USERS_TYPE = "NUMBER_ARRAY";
    }
    /**
     * Zero-based position of the single result column, matching the MySQL variant.
     */
    public static final int USERZUID = 0;
    public static final String USERZUID_KEY= "USERZUID";
}
