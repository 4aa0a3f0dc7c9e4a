/*
 * Describes the named query "ZDBGetCommonDomainPermissionsForDB". It returns ZDBViewPermission
 * rows joined to the active objects of one database, given by the DBID argument. Each int constant
 * is a zero-based position in the thirty-column SELECT list, numbered 0 to 29, and the matching
 * _KEY string names that column. Columns selected with a table alias get keys of the form
 * alias_COLUMN, so zvp.EMAILID becomes "zvp_EMAILID". Columns selected without an alias, such as
 * CANREAD, keep their bare names. Any reordering of the SELECT list must be matched by renumbering
 * these constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOMMONDOMAINPERMISSIONSFORDB
{
    public static final String QUERY_NAME = "ZDBGetCommonDomainPermissionsForDB";
    /**
     * The DBID and STATUS=1 filters sit in the inner-join condition, so only rows of live objects
     * in that database remain. The WHERE clause then keeps group grants and rows whose EMAILID is
     * 'Private Link' or 'Public Visitor'. The join to ZDBDatabase selects no columns, but it drops
     * objects that have no matching database row.
     */
    public static final String TEMPLATE_QUERY = "select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,OBJID,DISPLAYNAME,TYPE,dbobj.STATUS,zvp.SHAREDBY,zvp.SHAREDTO,zvp.FILTERCRITERIA,zvp.INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,zvp.ISGROUP,dbobj.PUBLICPERMLEVEL "
+ "from ZDBViewPermission zvp "
+ "inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 and dbobj.DBID=${DBID:LONG} "
+ "INNER JOIN ZDBDatabase zdb ON dbobj.DBID=zdb.ID "
+ "WHERE ISGROUP = true or zvp.EMAILID in ('Private Link','Public Visitor')";
    /**
     * Identical to the template, except that DBID is replaced by 1.
     */
    public static final String DUMMY_QUERY = "select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,OBJID,DISPLAYNAME,TYPE,dbobj.STATUS,zvp.SHAREDBY,zvp.SHAREDTO,zvp.FILTERCRITERIA,zvp.INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,zvp.ISGROUP,dbobj.PUBLICPERMLEVEL "
+ "from ZDBViewPermission zvp "
+ "inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 and dbobj.DBID=1 "
+ "INNER JOIN ZDBDatabase zdb ON dbobj.DBID=zdb.ID "
+ "WHERE ISGROUP = true or zvp.EMAILID in ('Private Link','Public Visitor')";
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
     * Because the join keeps only objects with STATUS=1, this column holds 1 in every returned
     * row.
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
    public static final int zvp_ISGROUP = 28;
    public static final String zvp_ISGROUP_KEY = "zvp_ISGROUP";
    /**
     * This is the last column, so a row has 30 values in all.
     */
    public static final int dbobj_PUBLICPERMLEVEL = 29;
    public static final String dbobj_PUBLICPERMLEVEL_KEY = "dbobj_PUBLICPERMLEVEL";
    /**
     * DBID is the only value this query takes.
     */
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
