/*
 * Holds a delete template that removes ZDBTemplateNotifyStats rows for one user and one view. Both
 * ZUID and VIEWID must match, so that view's rows for other users remain.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETETEMPLATENOTIFYSTATSVIEW {

    public static final String QUERY_NAME="ZDBDeleteTemplateNotifyStatsView";
    public static final String TEMPLATE_QUERY="delete from ZDBTemplateNotifyStats where ZUID = ${ZUID:LONG} and VIEWID = ${VIEWID:LONG}";
    public static final String DUMMY_QUERY="delete from ZDBTemplateNotifyStats where ZUID = 1 and VIEWID = 1";
    public static class ARGS {     
        public static final String VIEWID="VIEWID";
        public static final String VIEWID_TYPE="LONG";
        public static final String ZUID="ZUID";
        public static final String ZUID_TYPE="LONG";

    }
}
