/*
 * Gives the PostgreSQL form of the duplicate-skipping copy. Rows whose __ZDBID already exists in
 * the target are dropped by on conflict do nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDQRYTOIGNOREDUPS_PGSQL
{
    public static final String QUERY_NAME = "ZDBUpdQryToIgnoreDups_pgsql" ;
    
    /**
     * The columns are listed on both sides, so INSERTCOLS and SELECTCOLUMNS must match in count
     * and order. on conflict (__ZDBID) also needs a unique index or constraint on that column in
     * the target.
     */
    public static final  String TEMPLATE_QUERY = "Insert into ${INSERTTABLE:STRING} (${INSERTCOLS:STRING}) select ${SELECTCOLUMNS:STRING} from ${SELECTTABLE:STRING} ON CONFLICT (__ZDBID) DO NOTHING";
    
    public static final  String DUMMY_QUERY = "Insert into STRING_INSERTTABLE (STRING_INSERTCOLS) select STRING_SELECTCOLUMNS from STRING_SELECTTABLE ON CONFLICT (__ZDBID) DO NOTHING";
    
    
    public static class ARGS
    {
        public static final String SELECTCOLUMNS = "SELECTCOLUMNS" ;
        
        public static final String SELECTCOLUMNS_TYPE = "STRING" ;
        
        public static final String SELECTTABLE = "SELECTTABLE" ;
        
        public static final String SELECTTABLE_TYPE = "STRING" ;
        
        public static final String INSERTTABLE = "INSERTTABLE" ;
        
        public static final String INSERTTABLE_TYPE = "STRING" ;
        
        public static final String INSERTCOLS = "INSERTCOLS" ;
        
        public static final String INSERTCOLS_TYPE = "STRING" ;
        
    }
}
