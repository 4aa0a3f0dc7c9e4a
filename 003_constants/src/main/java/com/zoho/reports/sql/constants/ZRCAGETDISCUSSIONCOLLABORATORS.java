package com.zoho.reports.sql.constants;

/*
 ---`ZRCAGetDiscussionCollaborators`--------------
 select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=1 left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID  where zdbu.ZAID=${ZAID:QUOTED_STRING} and zdbo.ID=${OBJID:LONG} and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = 1 having USERZUID NOT IN(${NON_USERS:NUMBER_ARRAY})

 */
public class ZRCAGETDISCUSSIONCOLLABORATORS {
    public static final String QUERY_NAME = "ZRCAGetDiscussionCollaborators";
    /**
     * For group shares, coalesce takes each member's ZUID. For direct shares the group join yields
     * null, so SHAREDTO is used. DISTINCT removes users reached both directly and through a group.
     * HAVING filters on the USERZUID alias without GROUP BY, which MySQL accepts. NON_USERS needs
     * at least one value, since NOT IN () is not valid SQL.
     */
    public static final String TEMPLATE_QUERY = "select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=1 left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID  where zdbu.ZAID=${ZAID:QUOTED_STRING} and zdbo.ID=${OBJID:LONG} and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = 1 having USERZUID NOT IN(${NON_USERS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=1 left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID  where zdbu.ZAID='''QUOTED_STRING_ZAID''' and zdbo.ID=1 and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = 1 having USERZUID NOT IN(1,2,3)";

    public static class ARGS{
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String ZAID = "ZAID";
        public static final String ZAID_TYPE = "QUOTED_STRING";
        public static final String NON_USERS = "NON_USERS";
        public static final String NON_USERS_TYPE = "NUMBER_ARRAY";
    }
    /**
     * Zero-based position of the single result column.
     */
    public static final int USERZUID = 0;
    public static final String USERZUID_KEY= "USERZUID";
}
