/*
 * Holds one SQL update that sets the relation type and last-modified time of a ZDBTableRelInfo row
 * chosen by ID. All three placeholders are LONG values.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATERELTYPE
{
    /**  * update query having RELTYPE , LASTMODIFIEDTIME , ID  - $placeholder </br>
     * update ZDBTableRelInfo set REL_TYPE=1,LASTMODIFIEDTIME=1  where ID=1 - $template_snippet_start </br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateRELTYPE";
    /**
     * REL_TYPE and LASTMODIFIEDTIME are written together, so a relation-type change always carries
     * the caller-supplied timestamp.
     */
    public static final String TEMPLATE_QUERY = "update ZDBTableRelInfo set REL_TYPE=${RELTYPE:LONG},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG}  where ID=${ID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBTableRelInfo set REL_TYPE=1,LASTMODIFIEDTIME=1  where ID=1";

    public static class ARGS
    {
        public static final String RELTYPE = "RELTYPE";
        public static final String RELTYPE_TYPE = "LONG";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
    }
}
