/*
 * Names an update that copies a column from a parent table into a child table wherever the child's
 * lookup column equals the parent's, using the inner join then set form. Tables and columns arrive
 * as STRING markers, and an extra condition can be appended through CRITERIA.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDLOOKUPINFO
{
    public static final String QUERY_NAME = "ZDBUpdLookUpInfo" ;
    
    public static final  String TEMPLATE_QUERY = "Update ${CHILDTBLID:STRING} t1 inner join ${PARENTTBLID:STRING} t2 set t1.${CHILDUPDCOLID:STRING} = t2.${PARENTUPDCOLID:STRING} " + 
                                                    "             where t1.${CHILDLOOKUPCOLID:STRING}= t2.${PARENTLOOKUPCOLID:STRING}   ${CRITERIA}";
    
    /**
     * The untyped marker shows as UNVALIDATED_CRITERIA here, while the STRING markers show as
     * STRING_ followed by their names.
     */
    public static final  String DUMMY_QUERY = "Update STRING_CHILDTBLID t1 inner join STRING_PARENTTBLID t2 set t1.STRING_CHILDUPDCOLID = t2.STRING_PARENTUPDCOLID " + 
                                                    "             where t1.STRING_CHILDLOOKUPCOLID= t2.STRING_PARENTLOOKUPCOLID   UNVALIDATED_CRITERIA";
    
    
    /**
     * CRITERIA_TYPE is NOT_DEFINED, matching the marker without a tag.
     */
    public static class ARGS
    {
        public static final String CRITERIA = "CRITERIA" ;
        
        public static final String CRITERIA_TYPE = "NOT_DEFINED" ;
        
        public static final String CHILDTBLID = "CHILDTBLID" ;
        
        public static final String CHILDTBLID_TYPE = "STRING" ;
        
        public static final String CHILDLOOKUPCOLID = "CHILDLOOKUPCOLID" ;
        
        public static final String CHILDLOOKUPCOLID_TYPE = "STRING" ;
        
        public static final String PARENTLOOKUPCOLID = "PARENTLOOKUPCOLID" ;
        
        public static final String PARENTLOOKUPCOLID_TYPE = "STRING" ;
        
        public static final String PARENTUPDCOLID = "PARENTUPDCOLID" ;
        
        public static final String PARENTUPDCOLID_TYPE = "STRING" ;
        
        public static final String CHILDUPDCOLID = "CHILDUPDCOLID" ;
        
        public static final String CHILDUPDCOLID_TYPE = "STRING" ;
        
        public static final String PARENTTBLID = "PARENTTBLID" ;
        
        public static final String PARENTTBLID_TYPE = "STRING" ;
        
    }
}
