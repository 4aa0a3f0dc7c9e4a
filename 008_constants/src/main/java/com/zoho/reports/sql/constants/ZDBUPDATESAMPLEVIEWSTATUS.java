package com.zoho.reports.sql.constants;

public class ZDBUPDATESAMPLEVIEWSTATUS
{
    /**  * update query having STATUS , OBJID  - $placeholder </br>
     * update ZDBTable set SAMPLEVIEWSTATUS=1 where OBJID = 1 - $template_snippet_start </br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSampleViewStatus";
    /**
     * STATUS is written into SAMPLEVIEWSTATUS, so the argument name differs from the column. Both
     * values are bare LONG numbers.
     */
    public static final String TEMPLATE_QUERY = "update ZDBTable set SAMPLEVIEWSTATUS=${STATUS:LONG} where OBJID = ${OBJID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBTable set SAMPLEVIEWSTATUS=1 where OBJID = 1";

    public static class ARGS
    {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}
