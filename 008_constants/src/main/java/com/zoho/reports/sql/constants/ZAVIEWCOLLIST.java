/*
 * Holds a named SQL template that lists each column instance of one view. For each instance it
 * returns the column's display name, operation, data type, add-on and view types, sort and size
 * properties, base-field function settings, summary flag, instance id and instance display name.
 * Callers bind the view id as a long under the OBJID name from ARGS. The dummy query is the same
 * text with that id fixed to 1. The index constants follow the select list order, so adding or
 * moving a selected column means renumbering every constant after it.
 */
package com.zoho.reports.sql.constants;

public class ZAVIEWCOLLIST {
    public static final String QUERY_NAME = "ZAViewColList";

    /**
     * Each name and type here must match the ${NAME:TYPE} token inside TEMPLATE_QUERY exactly for
     * the value to be substituted.
     */
    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

    }

    /**
     * The left joins keep an instance that has no function row or no property row, so every zavf
     * and vcip value can be null. The inner join to ColumnDetails drops any instance whose column
     * has no details row. An instance with several ZAViewColFunc rows appears once for each of
     * them.
     */
    public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID,cd.DISPLAY_NAME,zavc.OPERATION,zavc.DTYPE,zavc.ADDONTYPE,zavc.VIEWTYPE , vcip.SORTTYPE , vcip.SORTCRITERIA , vcip.COLSIZE, zavc.SHOWVALUEAS, zavf.BASEFIELD, zavf.BASEFIELDFN, zavf.BASEFIELDPOS, zavc.SHOWSUMMARY, zavc.ID, zavc.DISPLAYNAME from ZAViewColInst zavc left join ZAViewColFunc zavf on zavf.VIEWCOLINSTID =  zavc.ID inner join ColumnDetails cd on cd.COLUMN_ID=zavc.COLUMN_ID left  join ZAVCIProp vcip on vcip.ID=zavc.ID where zavc.VIEWID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "select cd.COLUMN_ID,cd.DISPLAY_NAME,zavc.OPERATION,zavc.DTYPE,zavc.ADDONTYPE,zavc.VIEWTYPE , vcip.SORTTYPE , vcip.SORTCRITERIA , vcip.COLSIZE, zavc.SHOWVALUEAS, zavf.BASEFIELD, zavf.BASEFIELDFN, zavf.BASEFIELDPOS, zavc.SHOWSUMMARY, zavc.ID, zavc.DISPLAYNAME from ZAViewColInst zavc left join ZAViewColFunc zavf on zavf.VIEWCOLINSTID =  zavc.ID inner join ColumnDetails cd on cd.COLUMN_ID=zavc.COLUMN_ID left  join ZAVCIProp vcip on vcip.ID=zavc.ID where zavc.VIEWID=1";

    /**
     * Indexes are zero-based positions in the select list. For example, zavc.SHOWSUMMARY is the
     * fourteenth selected expression, so its index is 13.
     */
    public static final int cd_COLUMN_ID = 0 ;
    public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
    public static final int cd_DISPLAY_NAME = 1 ;
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final int zavc_OPERATION = 2 ;
    public static final String zavc_OPERATION_KEY = "zavc_OPERATION";
    public static final int zavc_DTYPE = 3 ;
    public static final String zavc_DTYPE_KEY = "zavc_DTYPE";
    public static final int zavc_ADDONTYPE = 4 ;
    public static final String zavc_ADDONTYPE_KEY = "zavc_ADDONTYPE";
    public static final int zavc_VIEWTYPE = 5 ;
    public static final String zavc_VIEWTYPE_KEY = "zavc_VIEWTYPE";
    public static final int vcip_SORTTYPE = 6 ;
    public static final String vcip_SORTTYPE_KEY = "vcip_SORTTYPE";
    public static final int vcip_SORTCRITERIA = 7 ;
    public static final String vcip_SORTCRITERIA_KEY = "vcip_SORTCRITERIA";
    public static final int vcip_COLSIZE = 8 ;
    public static final String vcip_COLSIZE_KEY = "vcip_COLSIZE";
    public static final int zavc_SHOWVALUEAS = 9 ;
    public static final String zavc_SHOWVALUEAS_KEY = "zavc_SHOWVALUEAS";
    public static final int zavf_BASEFIELD = 10 ;
    public static final String zavf_BASEFIELD_KEY = "zavf_BASEFIELD";
    public static final int zavf_BASEFIELDFN = 11 ;
    public static final String zavf_BASEFIELDFN_KEY = "zavf_BASEFIELDFN";
    public static final int zavf_BASEFIELDPOS = 12 ;
    public static final String zavf_BASEFIELDPOS_KEY = "zavf_BASEFIELDPOS";
    public static final int zavc_SHOWSUMMARY = 13 ;
    public static final String zavc_SHOWSUMMARY_KEY = "zavc_SHOWSUMMARY";
    public static final int zavc_ID = 14 ;
    public static final String zavc_ID_KEY = "zavc_ID";
    /**
     * This instance-level DISPLAYNAME is a different value from cd.DISPLAY_NAME at index 1; the
     * two keys differ only by alias prefix and underscore.
     */
    public static final int zavc_DISPLAYNAME = 15 ;
    public static final String zavc_DISPLAYNAME_KEY = "zavc_DISPLAYNAME";


}
