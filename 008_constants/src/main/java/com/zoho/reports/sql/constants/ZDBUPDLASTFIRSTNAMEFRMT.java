/*
 * Names an update that joins a user table to a module table on matching id columns and rewrites
 * the module's owner column as last name, a space, then first name. Every table and column is a
 * STRING marker, so one template serves any pair of tables with this shape.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDLASTFIRSTNAMEFRMT
{
    public static final String QUERY_NAME = "ZDBUpdLastFirstNameFrmt" ;
    
    /**
     * The markers here stand for table and column names rather than values, so they go in unquoted
     * and the caller chooses which tables and columns the join touches.
     */
    public static final  String TEMPLATE_QUERY = "Update ${USERTABLE:STRING} inner join ${MODULETABLE:STRING}" +
    		" on ${USERTABLE:STRING}.${USERIDCOL:STRING} = ${MODULETABLE:STRING}.${MODOWNERIDCOL:STRING}" +
    		" set ${MODULETABLE:STRING}.${MODOWNERCOL:STRING} = " +
    		"trim(concat(ifnull(${USERTABLE:STRING}.${USERLNAMECOL:STRING},''),' ',ifnull(${USERTABLE:STRING}.${USERFNAMECOL:STRING},'')));";
    
    public static final  String DUMMY_QUERY = "Update STRING_USERTABLE inner join STRING_MODULETABLE" +
    		" on X=Y.STRING_USERIDCOL = STRING_MODULETABLE.STRING_MODOWNERIDCOL" +
    		" set STRING_MODULETABLE.STRING_MODOWNERCOL" +
    		" = trim(concat(ifnull(STRING_USERTABLE.STRING_USERLNAMECOL,''),' ',ifnull(STRING_USERTABLE.STRING_USERFNAMECOL,'')));";
    
    
    /**
     * ARGS lists the seven marker names, each paired with a _TYPE constant holding the tag written
     * after its colon in the template.
     */
    public static class ARGS
    {
        public static final String USERIDCOL = "USERIDCOL" ;
        
        public static final String USERIDCOL_TYPE = "STRING" ;
        
        public static final String USERFNAMECOL = "USERFNAMECOL" ;
        
        public static final String USERFNAMECOL_TYPE = "STRING" ;
        
        public static final String USERLNAMECOL = "USERLNAMECOL" ;
        
        public static final String USERLNAMECOL_TYPE = "STRING" ;
        
        public static final String MODOWNERIDCOL = "MODOWNERIDCOL" ;
        
        public static final String MODOWNERIDCOL_TYPE = "STRING" ;
        
        public static final String USERTABLE = "USERTABLE" ;
        
        public static final String USERTABLE_TYPE = "STRING" ;
        
        public static final String MODOWNERCOL = "MODOWNERCOL" ;
        
        public static final String MODOWNERCOL_TYPE = "STRING" ;
        
        public static final String MODULETABLE = "MODULETABLE" ;
        
        public static final String MODULETABLE_TYPE = "STRING" ;
        
    }
}
