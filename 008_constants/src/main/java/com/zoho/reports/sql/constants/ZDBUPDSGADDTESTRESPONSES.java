/*
 * Names an update that sets the ISTESTRESPREQ flag on the row whose CONNDBINFOID matches.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSGADDTESTRESPONSES
{
    public static final String QUERY_NAME = "ZDBUpdSGAddTestResponses" ;
    
    /**
     * The BOOLEAN marker is unquoted, so the value lands as a bare true or false, as in the
     * example.
     */
    public static final  String TEMPLATE_QUERY = "update ZRSurveyGizmoConnInfo set ISTESTRESPREQ=${ISTESTRESPREQ:BOOLEAN} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static final  String DUMMY_QUERY = "update ZRSurveyGizmoConnInfo set ISTESTRESPREQ=true where CONNDBINFOID = 1";
    
    
    public static class ARGS
    {
        public static final String ISTESTRESPREQ = "ISTESTRESPREQ" ;
        
        public static final String ISTESTRESPREQ_TYPE = "BOOLEAN" ;
        
        public static final String CONNDBINFOID = "CONNDBINFOID" ;
        
        public static final String CONNDBINFOID_TYPE = "LONG" ;
        
    }
}
