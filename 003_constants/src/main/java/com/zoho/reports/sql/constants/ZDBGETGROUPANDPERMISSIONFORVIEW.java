/*
 * Defines one named query that returns the group share rows of a single view, limited to shares
 * made by a given set of sharers. TEMPLATE_QUERY carries two typed placeholders, OBJID and
 * SHAREDBY, whose names and types are repeated in ARGS. Each result row has 27 columns, addressed
 * either by the int positions or by the KEY strings. The select list, the positions and the keys
 * are kept in step by hand, so inserting a column means renumbering everything after it.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETGROUPANDPERMISSIONFORVIEW {
    
    public static final String QUERY_NAME = "ZDBGetGroupAndPermissionForView";

    /**
     * Only share rows for live objects (dbobj.STATUS=1) that are marked ISGROUP survive. The user
     * list is left-joined, so a share with no matching user row is still returned, with zlu.STATUS
     * NULL. A user row matches by EMAILID when its USER_ZUID is -10, and by SHAREDTO equal to
     * USER_ZUID otherwise. It must also match SHAREDTOZAID, or have ZAID '-1' when SHAREDTOZAID is
     * NULL, and share the database's ZSOID.
     */
    public static final String TEMPLATE_QUERY = "select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,zlu.STATUS,zvp.SHAREDBY,zvp.SHAREDTO,zvp.FILTERCRITERIA,INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,ISGROUP,dbobj.PUBLICPERMLEVEL from ZDBViewPermission zvp inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 INNER JOIN ZDBDatabase zdb ON dbobj.DBID=zdb.ID LEFT JOIN ZDBUserList zlu ON ((zvp.EMAILID=zlu.EMAILID AND zlu.USER_ZUID=-10) OR (zlu.USER_ZUID != -10 AND zvp.SHAREDTO=zlu.USER_ZUID)) AND (zvp.SHAREDTOZAID = zlu.ZAID OR (zvp.SHAREDTOZAID IS NULL AND zlu.ZAID='-1')) AND zdb.ZSOID=zlu.ZSOID where zvp.SHAREDBY IN (${SHAREDBY:NUMBER_ARRAY}) AND zvp.OBJID=${OBJID:LONG} and ISGROUP=true;";

    /**
     * Same text as the template, with OBJID set to 1 and the SHAREDBY array expanded to 1,2,3.
     * This shows how a NUMBER_ARRAY value is written inside the IN list.
     */
    public static final String DUMMY_QUERY = "select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,zlu.STATUS,zvp.SHAREDBY,zvp.SHAREDTO,zvp.FILTERCRITERIA,INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,ISGROUP,dbobj.PUBLICPERMLEVEL from ZDBViewPermission zvp inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 INNER JOIN ZDBDatabase zdb ON dbobj.DBID=zdb.ID LEFT JOIN ZDBUserList zlu ON ((zvp.EMAILID=zlu.EMAILID AND zlu.USER_ZUID=-10) OR (zlu.USER_ZUID != -10 AND zvp.SHAREDTO=zlu.USER_ZUID)) AND (zvp.SHAREDTOZAID = zlu.ZAID OR (zvp.SHAREDTOZAID IS NULL AND zlu.ZAID='-1')) AND zdb.ZSOID=zlu.ZSOID where zvp.SHAREDBY IN (1,2,3) AND zvp.OBJID=1 and ISGROUP=true;";


    /**
     * Argument names paired with the type tags used in the template placeholders; SHAREDBY takes a
     * list of numbers rather than a single value.
     */
    public  static  class  ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String SHAREDBY = "SHAREDBY";
        public static final String SHAREDBY_TYPE = "NUMBER_ARRAY";
    }
    /**
     * Zero-based positions in the select list. Columns written without an alias prefix, such as
     * CANREAD, get unprefixed constant names. zlu_STATUS = 17 comes from the left-joined user list
     * and can therefore be NULL.
     */
    public static final int zvp_EMAILID = 0;
    public static final int CANREAD = 1;
    public static final int CANEXPORT = 2;
    public static final int CANVUD = 3;
    public static final int CANADD = 4;
    public static final int CANMODIFY = 5;
    public static final int CANDELETE = 6;
    public static final int CANDELETEALL = 7;
    public static final int CANAPPENDIMPORT = 8;
    public static final int CANUPDATEIMPORT = 9;
    public static final int CANTRUNCATEIMPORT = 10;
    public static final int CANDELUPDATEADDIMPORT = 11;
    public static final int CANSHARE = 12;
    public static final int VUD_SHOWSELCOLS = 13;
    public static final int CANDRILLDOWN = 14;
    public static final int ALLOWDISCUSSION = 15;
    public static final int DYNDRILL_INDEX = 16;
    public static final int zlu_STATUS = 17;
    public static final int zvp_SHAREDBY = 18;
    public static final int zvp_SHAREDTO = 19;
    public static final int zvp_FILTERCRITERIA = 20;
    public static final int INHERITPARENTFILTERCRITERIA = 21;
    public static final int zvp_ID = 22;
    public static final int zvp_SHAREDTOZAID = 23;
    public static final int zvp_SHAREDBYZAID = 24;
    public static final int ISGROUP = 25;
    public static final int dbobj_PUBLICPERMLEVEL = 26;


    /**
     * Keys join the alias and column with an underscore, or use the bare column name when the
     * select list gives no alias.
     */
    public static final String zvp_EMAILID_KEY = "zvp_EMAILID";
    public static final String CANREAD_KEY = "CANREAD";
    public static final String CANEXPORT_KEY = "CANEXPORT";
    public static final String CANVUD_KEY = "CANVUD";
    public static final String CANADD_KEY = "CANADD";
    public static final String CANMODIFY_KEY = "CANMODIFY";
    public static final String CANDELETE_KEY = "CANDELETE";
    public static final String CANDELETEALL_KEY = "CANDELETEALL";
    public static final String CANAPPENDIMPORT_KEY = "CANAPPENDIMPORT";
    public static final String CANUPDATEIMPORT_KEY = "CANUPDATEIMPORT";
    public static final String CANTRUNCATEIMPORT_KEY = "CANTRUNCATEIMPORT";
    public static final String CANDELUPDATEADDIMPORT_KEY = "CANDELUPDATEADDIMPORT";
    public static final String CANSHARE_KEY = "CANSHARE";
    public static final String VUD_SHOWSELCOLS_KEY = "VUD_SHOWSELCOLS";
    public static final String CANDRILLDOWN_KEY = "CANDRILLDOWN";
    public static final String ALLOWDISCUSSION_KEY = "ALLOWDISCUSSION";
    public static final String DYNDRILL_INDEX_KEY = "DYNDRILL_INDEX";
    public static final String zlu_STATUS_KEY = "zlu_STATUS";
    public static final String zvp_SHAREDBY_KEY = "zvp_SHAREDBY";
    public static final String zvp_SHAREDTO_KEY = "zvp_SHAREDTO";
    public static final String zvp_FILTERCRITERIA_KEY = "zvp_FILTERCRITERIA";
    public static final String INHERITPARENTFILTERCRITERIA_KEY = "INHERITPARENTFILTERCRITERIA";
    public static final String zvp_ID_KEY = "zvp_ID";
    public static final String zvp_SHAREDTOZAID_KEY = "zvp_SHAREDTOZAID";
    public static final String zvp_SHAREDBYZAID_KEY = "zvp_SHAREDBYZAID";
    public static final String ISGROUP_KEY = "ISGROUP";
    public static final String dbobj_PUBLICPERMLEVEL_KEY = "dbobj_PUBLICPERMLEVEL";
}
