/*
 * Gives the MySQL form of a copy of every row from one table into another. insert ignore skips
 * rows that clash on a unique key instead of failing the whole statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDQRYTOIGNOREDUPS
{
    public static final String QUERY_NAME = "ZDBUpdQryToIgnoreDups" ;
    
    /**
     * select * copies by position, so both tables need the same column count and order.
     */
    public static final  String TEMPLATE_QUERY = "Insert ignore into ${INSERTTABLE:STRING} select * from ${SELECTTABLE:STRING}";
    
    public static final  String DUMMY_QUERY = "Insert ignore into STRING_INSERTTABLE select * from STRING_SELECTTABLE";
    
    
    public static class ARGS
    {
        public static final String SELECTTABLE = "SELECTTABLE" ;
        
        public static final String SELECTTABLE_TYPE = "STRING" ;
        
        public static final String INSERTTABLE = "INSERTTABLE" ;
        
        public static final String INSERTTABLE_TYPE = "STRING" ;
        
    }
}
