/*
 * Holds a delete template that removes every ZDBSlideshowViews row whose SLIDEID equals the LONG
 * argument ID, shown in the sample with 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESLIDESHOWVIEWS {

    public static final String QUERY_NAME="ZDBDeleteSlideshowViews";
    public static final String TEMPLATE_QUERY="delete from ZDBSlideshowViews where SLIDEID=${ID:LONG}";
    public static final String DUMMY_QUERY="delete from ZDBSlideshowViews where SLIDEID=1";
    public static class ARGS {     
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";

    }
}
