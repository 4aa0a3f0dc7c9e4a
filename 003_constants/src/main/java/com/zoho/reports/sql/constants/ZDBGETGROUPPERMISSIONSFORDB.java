/*
 * Holds the fixed SQL text, result-column positions and argument names for the query that lists
 * group-level view permissions on the active objects of one database. TEMPLATE_QUERY carries a
 * typed ${DBID:LONG} slot, and ARGS gives that slot's name and type. Each int constant is the
 * zero-based position of a column in the select list, and the matching _KEY string names that
 * column. Any change to the select list must be made in both query strings and in every index and
 * key below it.
 */
package com.zoho.reports.sql.constants;

/**
 * Each int/_KEY pair follows the select order. Columns the query qualifies with an alias get that
 * alias and an underscore in their names, such as zvp_EMAILID. Unqualified columns keep their bare
 * names.
 */
public class ZDBGETGROUPPERMISSIONSFORDB {
    public static final String QUERY_NAME = "ZDBGetGroupPermissionsForDB";
    /**
     * The object status filter and the DBID match sit in the join condition, so only objects with
     * STATUS=1 in that one database take part. The join to ZDBDatabase adds no columns, but it
     * still drops rows whose DBID has no database row. Unqualified columns such as CANREAD and
     * DISPLAYNAME need to stay unique across the three joined tables, or the query becomes
     * ambiguous.
     */
    public static final String TEMPLATE_QUERY = "select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,OBJID,DISPLAYNAME,TYPE,dbobj.STATUS,zvp.SHAREDBY,zvp.SHAREDTO,zvp.FILTERCRITERIA,zvp.INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,zvp.ISGROUP,dbobj.PUBLICPERMLEVEL from ZDBViewPermission zvp inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 and dbobj.DBID=${DBID:LONG} INNER JOIN ZDBDatabase zdb ON dbobj.DBID=zdb.ID WHERE ISGROUP = true";
    /**
     * Same text as TEMPLATE_QUERY, with the DBID slot written as the literal 1, so the two strings
     * must be edited together.
     */
    public static final String DUMMY_QUERY ="select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,OBJID,DISPLAYNAME,TYPE,dbobj.STATUS,zvp.SHAREDBY,zvp.SHAREDTO,zvp.FILTERCRITERIA,zvp.INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,zvp.ISGROUP,dbobj.PUBLICPERMLEVEL from ZDBViewPermission zvp inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 and dbobj.DBID=1 INNER JOIN ZDBDatabase zdb ON dbobj.DBID=zdb.ID WHERE ISGROUP = true";

    public static final int zvp_EMAILID = 0;
    public static final String zvp_EMAILID_KEY = "zvp_EMAILID";

    public static final int CANREAD = 1;
    public static final String CANREAD_KEY = "CANREAD";

    public static final int CANEXPORT = 2;
    public static final String CANEXPORT_KEY = "CANEXPORT";

    public static final int CANVUD = 3;
    public static final String CANVUD_KEY = "CANVUD";

    public static final int CANADD = 4;
    public static final String CANADD_KEY = "CANADD";

    public static final int CANMODIFY = 5;
    public static final String CANMODIFY_KEY = "CANMODIFY";

    public static final int CANDELETE = 6;
    public static final String CANDELETE_KEY = "CANDELETE";

    public static final int CANDELETEALL = 7;
    public static final String CANDELETEALL_KEY = "CANDELETEALL";

    public static final int CANAPPENDIMPORT = 8;
    public static final String CANAPPENDIMPORT_KEY = "CANAPPENDIMPORT";

    public static final int CANUPDATEIMPORT = 9;
    public static final String CANUPDATEIMPORT_KEY = "CANUPDATEIMPORT";

    public static final int CANTRUNCATEIMPORT = 10;
    public static final String CANTRUNCATEIMPORT_KEY = "CANTRUNCATEIMPORT";

    public static final int CANDELUPDATEADDIMPORT = 11;
    public static final String CANDELUPDATEADDIMPORT_KEY = "CANDELUPDATEADDIMPORT";

    public static final int CANSHARE = 12;
    public static final String CANSHARE_KEY = "CANSHARE";

    public static final int VUD_SHOWSELCOLS = 13;
    public static final String VUD_SHOWSELCOLS_KEY = "VUD_SHOWSELCOLS";

    public static final int CANDRILLDOWN = 14;
    public static final String CANDRILLDOWN_KEY = "CANDRILLDOWN";

    public static final int ALLOWDISCUSSION = 15;
    public static final String ALLOWDISCUSSION_KEY = "ALLOWDISCUSSION";

    public static final int DYNDRILL_INDEX = 16;
    public static final String DYNDRILL_INDEX_KEY = "DYNDRILL_INDEX";

    public static final int OBJID = 17;
    public static final String OBJID_KEY = "OBJID";

    public static final int DISPLAYNAME = 18;
    public static final String DISPLAYNAME_KEY = "DISPLAYNAME";

    public static final int TYPE = 19;
    public static final String TYPE_KEY = "TYPE";

    /**
     * Always 1 in returned rows, because the join admits only objects with STATUS=1.
     */
    public static final int dbobj_STATUS = 20;
    public static final String dbobj_STATUS_KEY = "dbobj_STATUS";

    public static final int zvp_SHAREDBY = 21;
    public static final String zvp_SHAREDBY_KEY = "zvp_SHAREDBY";

    public static final int zvp_SHAREDTO = 22;
    public static final String zvp_SHAREDTO_KEY = "zvp_SHAREDTO";

    public static final int zvp_FILTERCRITERIA = 23;
    public static final String zvp_FILTERCRITERIA_KEY = "zvp_FILTERCRITERIA";

    public static final int zvp_INHERITPARENTFILTERCRITERIA = 24;
    public static final String zvp_INHERITPARENTFILTERCRITERIA_KEY = "zvp_INHERITPARENTFILTERCRITERIA";

    public static final int zvp_ID = 25;
    public static final String zvp_ID_KEY = "zvp_ID";

    public static final int zvp_SHAREDTOZAID = 26;
    public static final String zvp_SHAREDTOZAID_KEY = "zvp_SHAREDTOZAID";

    public static final int zvp_SHAREDBYZAID = 27;
    public static final String zvp_SHAREDBYZAID_KEY = "zvp_SHAREDBYZAID";

    /**
     * Always true in returned rows, because the WHERE clause keeps only ISGROUP = true.
     */
    public static final int zvp_ISGROUP = 28;
    public static final String zvp_ISGROUP_KEY = "zvp_ISGROUP";

    /**
     * The last position, 29, so a result row has 30 columns.
     */
    public static final int dbobj_PUBLICPERMLEVEL = 29;
    public static final String dbobj_PUBLICPERMLEVEL_KEY = "dbobj_PUBLICPERMLEVEL";

    /**
     * Lists the one slot in TEMPLATE_QUERY: its name and the type tag written after the colon.
     */
    public static class ARGS{
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

    }
}
