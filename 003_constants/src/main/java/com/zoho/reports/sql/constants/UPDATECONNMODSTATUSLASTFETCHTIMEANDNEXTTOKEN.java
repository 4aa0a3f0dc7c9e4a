/*
 * Updates one connector module row in ConnectorModuleInfo, chosen by CONNMODINFOID, setting its
 * STATUS, LASTFETCHTIME and NEXTTOKEN in a single statement.
 */
package com.zoho.reports.sql.constants;

public class UPDATECONNMODSTATUSLASTFETCHTIMEANDNEXTTOKEN
{
    public static final String QUERY_NAME = "UpdateConnModStatusLastFetchtimeAndNextToken";
    
    /**
     * NEXTTOKEN is a QUOTED_STRING slot. Unlike the STRING slots in the other templates, the
     * template puts no quotes around it, so the filled text supplies its own quotes, as the quoted
     * value in DUMMY_QUERY shows.
     */
    public static final String TEMPLATE_QUERY = "Update ConnectorModuleInfo set STATUS = ${STATUS:LONG},LASTFETCHTIME = ${LASTFETCHTIME:LONG},NEXTTOKEN=${NEXTTOKEN:QUOTED_STRING} where CONNMODINFOID = ${CONNMODINFOID:LONG}";
    
    public static final String DUMMY_QUERY = "Update ConnectorModuleInfo set STATUS = 1,LASTFETCHTIME = 1,NEXTTOKEN='''QUOTED_STRING_NEXTTOKEN''' where CONNMODINFOID = 1";
    
    /*Arguments of the query*/
    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        
        public static final String LASTFETCHTIME = "LASTFETCHTIME";
        public static final String LASTFETCHTIME_TYPE = "LONG";
        
        public static final String CONNMODINFOID = "CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE = "LONG";
        
        public static final String NEXTTOKEN = "NEXTTOKEN";
        public static final String NEXTTOKEN_TYPE = "QUOTED_STRING";
    }

}
