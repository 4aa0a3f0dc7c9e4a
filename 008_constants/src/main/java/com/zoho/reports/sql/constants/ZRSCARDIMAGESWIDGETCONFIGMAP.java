/*
 * Gathers every widget setting of one view in a single result by joining two sources with UNION.
 * One source is ZAWidgetConfig rows with their optional ZAWidgetProperty styling, and the other is
 * ZAWidgetKeyValue pairs. Both halves are padded to nine columns, so callers read each row through
 * the same index constants.
 */
package com.zoho.reports.sql.constants;

public class ZRSCARDIMAGESWIDGETCONFIGMAP{
    public static final String QUERY_NAME = "ZRSCardImagesWidgetConfigMap";
    /**
     * The LEFT JOIN keeps config rows that have no property row and leaves the seven property
     * columns null. In the second branch, KEY fills the POSITION slot and the rest is null. UNION,
     * not UNION ALL, removes identical rows.
     */
    public static final String TEMPLATE_QUERY ="SELECT zwc.POSITION, zwc.VALUE, zwc.POSITIONKEY, zwp.FONTNAME, zwp.FONTSIZE, zwp.FONTSTYLE, zwp.COLOR, zwp.ALIGNMENT, zwp.TEXTALIGN FROM ZAWidgetConfig zwc          LEFT JOIN ZAWidgetProperty zwp ON zwc.ID=zwp.ID WHERE zwc.VIEWID=${VIEWID:LONG}         UNION         select zkv.KEY, zkv.VALUE, null, null, null, null, null, null, null from ZAWidgetKeyValue zkv          where zkv.VIEWID=${VIEWID:LONG}";
    public static final String DUMMY_QUERY ="SELECT zwc.POSITION, zwc.VALUE, zwc.POSITIONKEY, zwp.FONTNAME, zwp.FONTSIZE, zwp.FONTSTYLE, zwp.COLOR, zwp.ALIGNMENT, zwp.TEXTALIGN FROM ZAWidgetConfig zwc          LEFT JOIN ZAWidgetProperty zwp ON zwc.ID=zwp.ID WHERE zwc.VIEWID=1         UNION         select zkv.KEY, zkv.VALUE, null, null, null, null, null, null, null from ZAWidgetKeyValue zkv          where zkv.VIEWID=1";
    public static class ARGS{
        //-- START ZRSCARDIMAGESWIDGETCONFIGMAP GLOBAL_PLACEHOLDER
        public static final String VIEWID = "VIEWID"; 
        public static final String VIEWID_TYPE = "LONG"; 
        //-- END ZRSCARDIMAGESWIDGETCONFIGMAP GLOBAL_PLACEHOLDER
    }
    /**
     * A UNION takes its column names and order from the first SELECT, so these indices follow the
     * ZAWidgetConfig branch. Key-value rows are read through zwc_POSITION and zwc_VALUE too.
     */
    public static final int zwc_POSITION = 0;
    public static final String zwc_POSITION_KEY = "zwc_POSITION";
    public static final int zwc_VALUE = 1;
    public static final String zwc_VALUE_KEY = "zwc_VALUE";
    public static final int zwc_POSITIONKEY = 2;
    public static final String zwc_POSITIONKEY_KEY = "zwc_POSITIONKEY";
    /**
     * Indices 3 to 8 are always null for rows from the key-value branch, and may be null for
     * config rows that have no ZAWidgetProperty match.
     */
    public static final int zwp_FONTNAME = 3;
    public static final String zwp_FONTNAME_KEY = "zwp_FONTNAME";
    public static final int zwp_FONTSIZE = 4;
    public static final String zwp_FONTSIZE_KEY = "zwp_FONTSIZE";
    public static final int zwp_FONTSTYLE = 5;
    public static final String zwp_FONTSTYLE_KEY = "zwp_FONTSTYLE";
    public static final int zwp_COLOR = 6;
    public static final String zwp_COLOR_KEY = "zwp_COLOR";
    public static final int zwp_ALIGNMENT = 7;
    public static final String zwp_ALIGNMENT_KEY = "zwp_ALIGNMENT";
    public static final int zwp_TEXTALIGN = 8;
    public static final String zwp_TEXTALIGN_KEY = "zwp_TEXTALIGN";
}
