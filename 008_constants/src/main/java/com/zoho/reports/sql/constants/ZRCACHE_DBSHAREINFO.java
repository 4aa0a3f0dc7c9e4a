/*
 * Defines a SQL read of ZDBViewPermission rows for a set of object IDs. TEMPLATE_QUERY holds an
 * ${OBJIDS:NUMBER_ARRAY} placeholder inside the IN parentheses, and DUMMY_QUERY is the same text
 * with the list 1,2,3 in its place. The int and _KEY constants give each selected column's
 * zero-based position and name, and ARGS names the one placeholder and its type.
 */
package com.zoho.reports.sql.constants;

public class ZRCACHE_DBSHAREINFO
{
    public static final String QUERY_NAME = "ZRCache_DBShareInfo";  
    /**
     * Twenty-five columns are selected, from OBJID at 0 through DYNDRILL_INDEX at 24. The row ID
     * sits at 13, not 0, so index constants must be read from this list rather than assumed.
     */
    public static final String TEMPLATE_QUERY = "select OBJID, EMAILID, ISGROUP, CANREAD, CANEXPORT, CANVUD, CANMODIFY, CANADD, CANDELETE, CANDELETEALL,"
            + "        CANAPPENDIMPORT, CANTRUNCATEIMPORT, CANUPDATEIMPORT, ID, SHAREDTO, SHAREDBY, CANSHARE, FILTERCRITERIA,"
            + "        INHERITPARENTFILTERCRITERIA, CANDELUPDATEADDIMPORT, VUD_SHOWSELCOLS, CANDRILLDOWN, SHAREDTOZAID, SHAREDBYZAID,"
            + "        DYNDRILL_INDEX from ZDBViewPermission where OBJID in (${OBJIDS:NUMBER_ARRAY})";
    /**
     * Differs from TEMPLATE_QUERY only in the IN list, which holds the three literals 1,2,3 where
     * the template has the placeholder.
     */
    public static final String DUMMY_QUERY = "select OBJID, EMAILID, ISGROUP, CANREAD, CANEXPORT, CANVUD, CANMODIFY, CANADD, CANDELETE, CANDELETEALL,"
            + "        CANAPPENDIMPORT, CANTRUNCATEIMPORT, CANUPDATEIMPORT, ID, SHAREDTO, SHAREDBY, CANSHARE, FILTERCRITERIA,"
            + "        INHERITPARENTFILTERCRITERIA, CANDELUPDATEADDIMPORT, VUD_SHOWSELCOLS, CANDRILLDOWN, SHAREDTOZAID, SHAREDBYZAID,"
            + "        DYNDRILL_INDEX from ZDBViewPermission where OBJID in (1,2,3)";
    /**
     * Positions 0 to 24 follow the select list order exactly, so inserting a column into the query
     * shifts every later constant by one.
     */
    public static final int OBJID = 0;
    public static final String OBJID_KEY = "OBJID";
    public static final int EMAILID = 1;
    public static final String EMAILID_KEY = "EMAILID";
    public static final int ISGROUP = 2;
    public static final String ISGROUP_KEY = "ISGROUP";
    public static final int CANREAD = 3;
    public static final String CANREAD_KEY = "CANREAD";
    public static final int CANEXPORT = 4;
    public static final String CANEXPORT_KEY = "CANEXPORT";
    public static final int CANVUD = 5;
    public static final String CANVUD_KEY = "CANVUD";
    public static final int CANMODIFY = 6;
    public static final String CANMODIFY_KEY = "CANMODIFY";
    public static final int CANADD = 7;
    public static final String CANADD_KEY = "CANADD";
    public static final int CANDELETE = 8;
    public static final String CANDELETE_KEY = "CANDELETE";
    public static final int CANDELETEALL = 9;
    public static final String CANDELETEALL_KEY = "CANDELETEALL";
    public static final int CANAPPENDIMPORT = 10;
    public static final String CANAPPENDIMPORT_KEY = "CANAPPENDIMPORT";
    public static final int CANTRUNCATEIMPORT = 11;
    public static final String CANTRUNCATEIMPORT_KEY = "CANTRUNCATEIMPORT";
    public static final int CANUPDATEIMPORT = 12;
    public static final String CANUPDATEIMPORT_KEY = "CANUPDATEIMPORT";
    public static final int ID = 13;
    public static final String ID_KEY = "ID";
    public static final int SHAREDTO = 14;
    public static final String SHAREDTO_KEY = "SHAREDTO";
    public static final int SHAREDBY = 15;
    public static final String SHAREDBY_KEY = "SHAREDBY";
    /**
     * CANSHARE sits at 16, between SHAREDBY and FILTERCRITERIA, following the query order rather
     * than grouping with the other CAN flags at 3 to 12.
     */
    public static final int CANSHARE = 16;
    public static final String CANSHARE_KEY = "CANSHARE";
    public static final int FILTERCRITERIA = 17;
    public static final String FILTERCRITERIA_KEY = "FILTERCRITERIA";
    public static final int INHERITPARENTFILTERCRITERIA = 18;
    public static final String INHERITPARENTFILTERCRITERIA_KEY = "INHERITPARENTFILTERCRITERIA";
    public static final int CANDELUPDATEADDIMPORT = 19;
    public static final String CANDELUPDATEADDIMPORT_KEY = "CANDELUPDATEADDIMPORT";
    public static final int VUD_SHOWSELCOLS = 20;
    public static final String VUD_SHOWSELCOLS_KEY = "VUD_SHOWSELCOLS";
    public static final int CANDRILLDOWN = 21;
    public static final String CANDRILLDOWN_KEY = "CANDRILLDOWN";
    public static final int SHAREDTOZAID = 22;
    public static final String SHAREDTOZAID_KEY = "SHAREDTOZAID";
    public static final int SHAREDBYZAID = 23;
    public static final String SHAREDBYZAID_KEY = "SHAREDBYZAID";
    public static final int DYNDRILL_INDEX = 24;
    public static final String DYNDRILL_INDEX_KEY = "DYNDRILL_INDEX";
    /**
     * The type here is NUMBER_ARRAY, unlike the LONG scalar used by the DBID-based queries, since
     * this value fills an IN list rather than a single comparison.
     */
    public static class ARGS
    {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
    }
}
