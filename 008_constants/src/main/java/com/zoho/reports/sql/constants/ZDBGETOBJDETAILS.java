/*
 * Holds a permission-filtered query that lists the live objects a user can read inside one domain.
 * It returns the object's id, display name, type and description, and the name and id of its
 * database. The argument list names the user by ZUID, by EMAILID within ZAID, the DOMAINID, a
 * caller-supplied CRITERIA fragment and a SORT_ORDER. The user is granted access through a direct
 * share, through membership of a group the object is shared to, or by being an admin of the
 * object's database.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJDETAILS {

    public static class ARGS {

        /**
         * Replace with the Variable value
         * 
         * Parameter: CRITERIA
         * Internal Name: CRITERIA
         * DataType: STRING
         */
        public static final String CRITERIA = "CRITERIA";
        public static final String CRITERIA_TYPE = "STRING";

        /**
         * Replace with the Variable value
         * 
         * Parameter: DOMAINID
         * Internal Name: DOMAINID
         * DataType: LONG
         */
        public static final String DOMAINID = "DOMAINID";
        public static final String DOMAINID_TYPE = "LONG";

        /**
         * Replace with the Variable value
         * 
         * Parameter: SORT_ORDER
         * Internal Name: SORT_ORDER
         * DataType: STRING_SORT
         */
        public static final String SORT_ORDER = "SORT_ORDER";
        public static final String SORT_ORDER_TYPE = "STRING";

        /**
         * Replace with the Variable value
         * 
         * Parameter: ZAID
         * Internal Name: ZAID
         * DataType: LONG
         */
        public static final String ZAID = "ZAID";
        public static final String ZAID_TYPE = "LONG";

        /**
         * Replace with the Variable value
         * 
         * Parameter: ZUID
         * Internal Name: ZUID
         * DataType: LONG
         */
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";

        /**
         * Replace with the Variable value
         * 
         * Parameter: EMAILID
         * Internal Name: EMAILID
         * DataType: STRING
         */
        public static final String EMAILID = "EMAILID";
        public static final String EMAILID_TYPE = "STRING";

    }

    public static final String QUERY_NAME = "ZDBGetObjDetails" ;
    /**
     * The database join keeps only databases in DOMAINID. Because "db.ID iS NOT NULL" sits in the
     * WHERE clause, objects outside that domain are dropped. The permission join admits readable
     * shares to the ZUID, to the EMAILID within ZAID, or to any group, but leaves out rows where
     * SHAREDBY equals the ZUID. Group shares count only when gm matched the user, and direct
     * shares only when ISGROUP is false. Admin membership grants access on its own. DISTINCT
     * collapses the duplicates that several matching permission rows would give. Rows are sorted
     * by DISPLAYNAME in the direction given by SORT_ORDER. ZUID, EMAILID and ZAID each occur
     * several times in the text.
     */
    public static final String TEMPLATE_QUERY = "select distinct dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE,db.NAME,dbobj.DESCRIPTION,db.ID from ZDBDBObject dbobj left join ZDBDatabase db on db.ID = dbobj.DBID and db.DOMAINID=${DOMAINID:LONG} left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and(zper.SHAREDTO = ${ZUID:LONG} OR (zper.EMAILID = '${EMAILID:STRING}' AND zper.SHAREDTOZAID=${ZAID:LONG}) OR zper.ISGROUP = true) and zper.CANREAD = true and zper.SHAREDBY NOT IN (${ZUID:LONG})left join ZDBDBGroup g on g.DBID=dbobj.DBID and g.GROUPID=zper.SHAREDTO left join ZDBGroupMembers gm on g.GROUPID=gm.GROUPID  and ((gm.EMAILID = '${EMAILID:STRING}' AND gm.ZAID=${ZAID:LONG}) OR gm.ZUID=${ZUID:LONG})left join ZDBDBAdminMembers admin on admin.DBID=dbobj.DBID and (admin.ZUID=${ZUID:LONG} OR (admin.EMAILID='${EMAILID:STRING}' AND admin.ZAID=${ZAID:LONG}))where (${CRITERIA:UNVALIDATED_CRITERIA}) and dbobj.STATUS=1 and db.ID iS NOT NULL and ((((zper.ISGROUP=true and g.DBID=db.ID and ((gm.EMAILID = '${EMAILID:STRING}' AND gm.ZAID=${ZAID:LONG})          OR gm.ZUID = ${ZUID:LONG})) or (zper.ISGROUP=false AND ((zper.EMAILID = '${EMAILID:STRING}' AND zper.SHAREDTOZAID=${ZAID:LONG})          OR zper.SHAREDTO = ${ZUID:LONG})) and zper.CANREAD=true))          OR (admin.ZUID=${ZUID:LONG} OR (admin.EMAILID='${EMAILID:STRING}' AND admin.ZAID=${ZAID:LONG}))) order by dbobj.DISPLAYNAME ${SORT_ORDER:STRING_SORT}" ;
    /**
     * Here CRITERIA becomes 1=1, SORT_ORDER becomes ASC, each LONG becomes 1 and each STRING
     * becomes 'STRING_' followed by the argument name, so the statement is complete and can run
     * with no arguments.
     */
    public static final String DUMMY_QUERY = "select distinct dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE,db.NAME,dbobj.DESCRIPTION,db.ID from ZDBDBObject dbobj left join ZDBDatabase db on db.ID = dbobj.DBID and db.DOMAINID=1 left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and(zper.SHAREDTO = 1 OR (zper.EMAILID = 'STRING_EMAILID' AND zper.SHAREDTOZAID=1) OR zper.ISGROUP = true) and zper.CANREAD = true and zper.SHAREDBY NOT IN (1)left join ZDBDBGroup g on g.DBID=dbobj.DBID and g.GROUPID=zper.SHAREDTO left join ZDBGroupMembers gm on g.GROUPID=gm.GROUPID  and ((gm.EMAILID = 'STRING_EMAILID' AND gm.ZAID=1) OR gm.ZUID=1)left join ZDBDBAdminMembers admin on admin.DBID=dbobj.DBID and (admin.ZUID=1 OR (admin.EMAILID='STRING_EMAILID' AND admin.ZAID=1))where (1=1) and dbobj.STATUS=1 and db.ID iS NOT NULL and ((((zper.ISGROUP=true and g.DBID=db.ID and ((gm.EMAILID = 'STRING_EMAILID' AND gm.ZAID=1)          OR gm.ZUID = 1)) or (zper.ISGROUP=false AND ((zper.EMAILID = 'STRING_EMAILID' AND zper.SHAREDTOZAID=1)          OR zper.SHAREDTO = 1)) and zper.CANREAD=true))          OR (admin.ZUID=1 OR (admin.EMAILID='STRING_EMAILID' AND admin.ZAID=1))) order by dbobj.DISPLAYNAME ASC" ;
    
    /**
     * Indexes 0 to 5 follow the select list. Both IDs keep their alias prefix, so dbobj_ID at 0
     * and db_ID at 5 stay distinct.
     */
    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";
    public static final int dbobj_DISPLAYNAME = 1;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int dbobj_TYPE = 2;
    public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
    public static final int db_NAME = 3;
    public static final String db_NAME_KEY = "db_NAME";
    public static final int dbobj_DESCRIPTION = 4;
    public static final String dbobj_DESCRIPTION_KEY = "dbobj_DESCRIPTION";
    public static final int db_ID = 5;
    public static final String db_ID_KEY = "db_ID";
   
}
