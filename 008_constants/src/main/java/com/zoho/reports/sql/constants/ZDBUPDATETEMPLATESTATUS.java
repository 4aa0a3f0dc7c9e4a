/*
 * Sets the TEMPLATE flag of one ZAAnalysisView row, chosen by ID, to a BOOLEAN the caller
 * supplies.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETEMPLATESTATUS {
    /**
     * The argument named OBJID fills the ID column; the dummy shows TEMPLATE as true and the id as
     * 1.
     */
    public static final String TEMPLATE_QUERY = "update ZAAnalysisView set TEMPLATE=${TEMPLATE:BOOLEAN} where ID= ${OBJID:LONG}";
    public static final String DUMMY_QUERY = "update ZAAnalysisView set TEMPLATE=true where ID= 1";
    public static final String QUERY_NAME = "ZDBUpdateTemplateStatus";

    public static class ARGS {
       public static final String TEMPLATE = "TEMPLATE";
        public static final String TEMPLATE_TYPE = "BOOLEAN";
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}
