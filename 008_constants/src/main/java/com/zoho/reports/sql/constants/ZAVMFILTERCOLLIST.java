/*
 * Holds a template that lists the filters defined on one view. For each filter it returns the
 * column, operation, add-on type, stored and display criteria, exclude and other flags, UI type,
 * label, position and width, default criteria, date options, cascade list and variable id, plus
 * any related criteria row. Callers bind the view id as a long under OBJID. They read values by
 * the index constants or by the alias-prefixed keys.
 */
package com.zoho.reports.sql.constants;

public class ZAVMFILTERCOLLIST {
    public static final String QUERY_NAME = "ZAVMFilterColList";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

    }

    /**
     * The left join gives one row per related criterion, or one row with null relCr values when a
     * filter has none. A reader must therefore merge repeated zavmfc values across rows of the
     * same filter. The inner join to ColumnDetails drops filters whose column has no details row.
     */
    public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID,cd.DISPLAY_NAME,zavmfc.OPERATION, "
            + "zavmfc.ADDONTYPE,zavmfc.CRITERIA,zavmfc.DISPLAYCRITERIA,zavmfc.EXCLUDE, "
            + "zavmfc.NR,zavmfc.SUBTYPE,zavmfc.UITYPE,zavmfc.LABEL, "
            + "zavmfc.ISALLVAL, zavmfc.POSITION, zavmfc.WIDTH, zavmfc.DEFAULTCRITERIA, zavmfc.DEFAULTDISPLAYCRITERIA, "
            + "zavmfc.CUSTOMDATEFILTER,zavmfc.INCLUDETIME,zavmfc.CASCADELIST, "
            + "relCr.ID, relCr.ADDONTYPE, relCr.OPERATION, relCr.SUBTYPE, relCr.NR, relCr.CRITERIA, relCr.DISPLAYCRITERIA, "
            + "zavmfc.VARIABLE_ID "
            + "from ZAVMFilters zavmfc left join ZAVMFiltersRelCriteria relCr on zavmfc.ID = relCr.VMFILTERS_ID "
            + "inner join ColumnDetails cd on cd.COLUMN_ID=zavmfc.COLUMN_ID where zavmfc.VIEWID=${OBJID:LONG}";
    /**
     * The dummy must keep exactly the template's select list, because both are read through the
     * same index constants below.
     */
    public static final String DUMMY_QUERY = "select cd.COLUMN_ID,cd.DISPLAY_NAME,zavmfc.OPERATION, zavmfc.ADDONTYPE,zavmfc.CRITERIA,"
            + "zavmfc.DISPLAYCRITERIA,zavmfc.EXCLUDE, "
            + "zavmfc.NR,zavmfc.SUBTYPE,zavmfc.UITYPE,zavmfc.LABEL, "
            + "zavmfc.ISALLVAL, zavmfc.POSITION, zavmfc.WIDTH, zavmfc.DEFAULTCRITERIA, zavmfc.DEFAULTDISPLAYCRITERIA, "
            + "zavmfc.CUSTOMDATEFILTER,zavmfc.INCLUDETIME,zavmfc.CASCADELIST, "
            + "relCr.ID, relCr.ADDONTYPE, relCr.OPERATION, relCr.SUBTYPE, relCr.NR, relCr.CRITERIA, relCr.DISPLAYCRITERIA, "
            + "zavmfc.VARIABLE_ID "
            + "from ZAVMFilters zavmfc left join ZAVMFiltersRelCriteria relCr on zavmfc.ID = relCr.VMFILTERS_ID "
            + "inner join ColumnDetails cd on cd.COLUMN_ID=zavmfc.COLUMN_ID where zavmfc.VIEWID=1";

    /**
     * Indexes 0 to 18 hold the column and filter values, in select order.
     */
    public static final int cd_COLUMN_ID = 0 ;
    public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
    public static final int cd_DISPLAY_NAME = 1 ;
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final int zavmfc_OPERATION = 2 ;
    public static final String zavmfc_OPERATION_KEY = "zavmfc_OPERATION";
    public static final int zavmfc_ADDONTYPE = 3 ;
    public static final String zavmfc_ADDONTYPE_KEY = "zavmfc_ADDONTYPE";
    /**
     * CRITERIA and DISPLAYCRITERIA are separate columns, read at 4 and 5.
     */
    public static final int zavmfc_CRITERIA = 4 ;
    public static final String zavmfc_CRITERIA_KEY = "zavmfc_CRITERIA";
    public static final int zavmfc_DISPLAYCRITERIA = 5 ;
    public static final String zavmfc_DISPLAYCRITERIA_KEY = "zavmfc_DISPLAYCRITERIA";
    public static final int zavmfc_EXCLUDE = 6 ;
    public static final String zavmfc_EXCLUDE_KEY = "zavmfc_EXCLUDE";
    public static final int zavmfc_NR = 7 ;
    public static final String zavmfc_NR_KEY = "zavmfc_NR";
    public static final int zavmfc_SUBTYPE = 8 ;
    public static final String zavmfc_SUBTYPE_KEY = "zavmfc_SUBTYPE";
    public static final int zavmfc_UITYPE = 9 ;
    public static final String zavmfc_UITYPE_KEY = "zavmfc_UITYPE";
    public static final int zavmfc_LABEL = 10 ;
    public static final String zavmfc_LABEL_KEY = "zavmfc_LABEL";
    public static final int zavmfc_ISALLVAL = 11 ;
    public static final String zavmfc_ISALLVAL_KEY = "zavmfc_ISALLVAL";
    public static final int zavmfc_POSITION = 12 ;
    public static final String zavmfc_POSITION_KEY = "zavmfc_POSITION";
    public static final int zavmfc_WIDTH = 13 ;
    public static final String zavmfc_WIDTH_KEY = "zavmfc_WIDTH";
    public static final int zavmfc_DEFAULTCRITERIA = 14 ;
    public static final String zavmfc_DEFAULTCRITERIA_KEY = "zavmfc_DEFAULTCRITERIA";
    public static final int zavmfc_DEFAULTDISPLAYCRITERIA = 15 ;
    public static final String zavmfc_DEFAULTDISPLAYCRITERIA_KEY = "zavmfc_DEFAULTDISPLAYCRITERIA";
    public static final int zavmfc_CUSTOMDATEFILTER = 16 ;
    public static final String zavmfc_CUSTOMDATEFILTER_KEY = "zavmfc_CUSTOMDATEFILTER";
    public static final int zavmfc_INCLUDETIME = 17 ;
    public static final String zavmfc_INCLUDETIME_KEY = "zavmfc_INCLUDETIME";
    public static final int zavmfc_CASCADELIST = 18 ;
    public static final String zavmfc_CASCADELIST_KEY = "zavmfc_CASCADELIST";

    /**
     * Indexes 19 to 25 come from the related criteria row and are all null when the left join
     * finds no match. The relCr keys share column names with zavmfc keys such as ADDONTYPE and
     * OPERATION, and differ only by prefix.
     */
    public static final int relCr_ID = 19 ;
    public static final String relCr_ID_KEY = "relCr_ID";
    public static final int relCr_ADDONTYPE = 20 ;
    public static final String relCr_ADDONTYPE_KEY = "relCr_ADDONTYPE";
    public static final int relCr_OPERATION = 21 ;
    public static final String relCr_OPERATION_KEY = "relCr_OPERATION";
    public static final int relCr_SUBTYPE = 22 ;
    public static final String relCr_SUBTYPE_KEY = "relCr_SUBTYPE";
    public static final int relCr_NR = 23 ;
    public static final String relCr_NR_KEY = "relCr_NR";
    public static final int relCr_CRITERIA = 24 ;
    public static final String relCr_CRITERIA_KEY = "relCr_CRITERIA";
    public static final int relCr_DISPLAYCRITERIA = 25 ;
    public static final String relCr_DISPLAYCRITERIA_KEY = "relCr_DISPLAYCRITERIA";
    /**
     * VARIABLE_ID belongs to the filter row but is selected last, so it sits at 26, after the
     * relCr block rather than with the other zavmfc indexes.
     */
    public static final int zavmfc_VARIABLE_ID = 26 ;
    public static final String zavmfc_VARIABLE_ID_KEY = "zavmfc_VARIABLE_ID";


}
