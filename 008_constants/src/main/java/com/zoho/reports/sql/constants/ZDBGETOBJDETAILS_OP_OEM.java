/*
 * Holds a variant of the object-details query with no domain or ZAID arguments. A user is matched
 * by ZUID or by EMAILID alone, and databases are joined without a DOMAINID filter. It returns four
 * columns, the object's id, display name and type and the database name, for live objects the user
 * can read through a direct share, a group share or database admin membership.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJDETAILS_OP_OEM {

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
         * Parameter: SORT_ORDER
         * Internal Name: SORT_ORDER
         * DataType: STRING
         */
        public static final String SORT_ORDER = "SORT_ORDER";
        public static final String SORT_ORDER_TYPE = "STRING";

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

    public static final String QUERY_NAME = "ZDBGetObjDetails_OP_OEM" ;
    /**
     * Compared with ZDBGetObjDetails, each email test here is a bare EMAILID equality, with no
     * ZAID or SHAREDTOZAID beside it. The database join has no DOMAINID condition, so "db.ID iS
     * NOT NULL" only removes objects whose database row is missing. Shares made by the same ZUID
     * are still left out of the zper join, and DISTINCT still collapses the duplicates from
     * several matching permission rows. Rows are sorted by DISPLAYNAME in the direction given by
     * SORT_ORDER, and CRITERIA is inserted inside parentheses, ANDed with the other conditions.
     */
    public static final String TEMPLATE_QUERY = "select distinct dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE,db.NAME from ZDBDBObject dbobj left join ZDBDatabase db on db.ID = dbobj.DBID left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and(zper.SHAREDTO = ${ZUID:LONG} OR zper.EMAILID = '${EMAILID:STRING}' OR zper.ISGROUP = true) and zper.CANREAD = true and zper.SHAREDBY NOT IN (${ZUID:LONG})left join ZDBDBGroup g on g.DBID=dbobj.DBID and g.GROUPID=zper.SHAREDTO left join ZDBGroupMembers gm on g.GROUPID=gm.GROUPID  and (gm.EMAILID = '${EMAILID:STRING}' OR gm.ZUID=${ZUID:LONG})left join ZDBDBAdminMembers admin on admin.DBID=dbobj.DBID and (admin.ZUID=${ZUID:LONG} OR admin.EMAILID='${EMAILID:STRING}')where (${CRITERIA:UNVALIDATED_CRITERIA}) and dbobj.STATUS=1 and db.ID iS NOT NULL and ((((zper.ISGROUP=true and g.DBID=db.ID and (gm.EMAILID = '${EMAILID:STRING}'            OR gm.ZUID = ${ZUID:LONG})) or (zper.ISGROUP=false AND (zper.EMAILID = '${EMAILID:STRING}'              OR zper.SHAREDTO = ${ZUID:LONG})) and zper.CANREAD=true))    OR (admin.ZUID=${ZUID:LONG} OR admin.EMAILID='${EMAILID:STRING}')) order by dbobj.DISPLAYNAME ${SORT_ORDER:STRING_SORT}" ;
    /**
     * CRITERIA is replaced by 1=1, SORT_ORDER by ASC, the LONGs by 1 and EMAILID by
     * 'STRING_EMAILID'.
     */
    public static final String DUMMY_QUERY = "select distinct dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE,db.NAME from ZDBDBObject dbobj left join ZDBDatabase db on db.ID = dbobj.DBID left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and(zper.SHAREDTO = 1 OR zper.EMAILID = 'STRING_EMAILID' OR zper.ISGROUP = true) and zper.CANREAD = true and zper.SHAREDBY NOT IN (1)left join ZDBDBGroup g on g.DBID=dbobj.DBID and g.GROUPID=zper.SHAREDTO left join ZDBGroupMembers gm on g.GROUPID=gm.GROUPID  and (gm.EMAILID = 'STRING_EMAILID' OR gm.ZUID=1)left join ZDBDBAdminMembers admin on admin.DBID=dbobj.DBID and (admin.ZUID=1 OR admin.EMAILID='STRING_EMAILID')where (1=1) and dbobj.STATUS=1 and db.ID iS NOT NULL and ((((zper.ISGROUP=true and g.DBID=db.ID and (gm.EMAILID = 'STRING_EMAILID'            OR gm.ZUID = 1)) or (zper.ISGROUP=false AND (zper.EMAILID = 'STRING_EMAILID'              OR zper.SHAREDTO = 1)) and zper.CANREAD=true))    OR (admin.ZUID=1 OR admin.EMAILID='STRING_EMAILID')) order by dbobj.DISPLAYNAME ASC" ;
    
    /**
     * Indexes run 0 to 3. This variant has no description or database id columns, so index 4 and
     * above do not exist.
     */
    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";
    public static final int dbobj_DISPLAYNAME = 1;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int dbobj_TYPE = 2;
    public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
    public static final int db_NAME = 3;
    public static final String db_NAME_KEY = "db_NAME";
   
}
