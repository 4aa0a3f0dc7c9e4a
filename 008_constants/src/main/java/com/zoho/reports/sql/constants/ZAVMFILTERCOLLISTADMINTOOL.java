/*
 * Holds a template that lists the filters of one view with their column, operation, add-on type,
 * criteria and exclude flag. It also returns the id and display name of the object that owns each
 * column's table, found by joining through ZDBTable.
 */
package com.zoho.reports.sql.constants;

public class ZAVMFILTERCOLLISTADMINTOOL {
    public static final String QUERY_NAME = "ZAVMFilterColListAdminTool";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

    }

    /**
     * Every join is inner, so a filter appears only when its column details, its ZDBTable row and
     * the owning ZDBDBObject all exist. Indexes 0 to 6 select the same values in the same order as
     * ZAVMFilterColList.
     */
    public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID,cd.DISPLAY_NAME,zavmfc.OPERATION, zavmfc.ADDONTYPE,zavmfc.CRITERIA,zavmfc.DISPLAYCRITERIA,zavmfc.EXCLUDE,zobj.ID,zobj.DISPLAYNAME from ZAVMFilters zavmfc inner join ColumnDetails cd on cd.COLUMN_ID=zavmfc.COLUMN_ID inner join ZDBTable zdt on cd.TABLE_ID=zdt.ID inner join ZDBDBObject zobj on zobj.ID=zdt.OBJID where zavmfc.VIEWID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "select cd.COLUMN_ID,cd.DISPLAY_NAME,zavmfc.OPERATION, zavmfc.ADDONTYPE,zavmfc.CRITERIA,zavmfc.DISPLAYCRITERIA,zavmfc.EXCLUDE,zobj.ID,zobj.DISPLAYNAME from ZAVMFilters zavmfc inner join ColumnDetails cd on cd.COLUMN_ID=zavmfc.COLUMN_ID inner join ZDBTable zdt on cd.TABLE_ID=zdt.ID inner join ZDBDBObject zobj on zobj.ID=zdt.OBJID where zavmfc.VIEWID=1";

    public static final int cd_COLUMN_ID = 0 ;
    public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
    public static final int cd_DISPLAY_NAME = 1 ;
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final int zavmfc_OPERATION = 2 ;
    public static final String zavmfc_OPERATION_KEY = "zavmfc_OPERATION";
    public static final int zavmfc_ADDONTYPE = 3 ;
    public static final String zavmfc_ADDONTYPE_KEY = "zavmfc_ADDONTYPE";
    public static final int zavmfc_CRITERIA = 4 ;
    public static final String zavmfc_CRITERIA_KEY = "zavmfc_CRITERIA";
    public static final int zavmfc_DISPLAYCRITERIA = 5 ;
    public static final String zavmfc_DISPLAYCRITERIA_KEY = "zavmfc_DISPLAYCRITERIA";
    public static final int zavmfc_EXCLUDE = 6 ;
    public static final String zavmfc_EXCLUDE_KEY = "zavmfc_EXCLUDE";
    /**
     * Indexes 7 and 8 are the owning object's values, reached through cd.TABLE_ID to zdt.ID to
     * zdt.OBJID.
     */
    public static final int zobj_ID = 7 ;
    public static final String zobj_ID_KEY = "zobj_ID";
    public static final int zobj_DISPLAYNAME = 8 ;
    public static final String zobj_DISPLAYNAME_KEY = "zobj_DISPLAYNAME";


}
