/*
 * Gives the PostgreSQL form of the lookup copy. It takes the same markers but is written as update
 * child set ... from parent where ..., because PostgreSQL has no update ... inner join.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDLOOKUPINFO_PGSQL
{
    public static final String QUERY_NAME = "ZDBUpdLookUpInfo_pgsql" ;
    
    /**
     * The set target has no t1 prefix because PostgreSQL does not allow a table-qualified column
     * on the left of set. The join condition moves into where, and ${CRITERIA} is appended after
     * it, so that text must be empty or start with AND.
     */
    public static final  String TEMPLATE_QUERY = "Update ${CHILDTBLID:STRING} t1  set ${CHILDUPDCOLID:STRING} = t2.${PARENTUPDCOLID:STRING} FROM  ${PARENTTBLID:STRING} t2" + 
                                                    " where t1.${CHILDLOOKUPCOLID:STRING}= t2.${PARENTLOOKUPCOLID:STRING}   ${CRITERIA}";
    
    public static final  String DUMMY_QUERY = "Update STRING_CHILDTBLID t1  set STRING_CHILDUPDCOLID = t2.STRING_PARENTUPDCOLID FROM  STRING_PARENTTBLID t2" + 
                                                    " where t1.STRING_CHILDLOOKUPCOLID= t2.STRING_PARENTLOOKUPCOLID   UNVALIDATED_CRITERIA";
    
    
    /**
     * CRITERIA_TYPE is NOT_DEFINED to match its untyped marker. The other six markers are all
     * STRING.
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
