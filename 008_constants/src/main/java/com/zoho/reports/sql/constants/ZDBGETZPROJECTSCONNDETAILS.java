/*
 * Names a SELECT on ZRZProjectsConnInfo that reads PORTALID and three setting columns for one
 * CONNDBINFOID. It also holds a variant with the argument fixed to 1 and index/key pairs for the
 * four columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZPROJECTSCONNDETAILS {

    public static final String QUERY_NAME = "ZDBGetZProjectsConnDetails";
    /**
     * ARGS.CONNDBINFOID and ARGS.CONNDBINFOID_TYPE spell out this placeholder's name and type
     * token.
     */
    public static final String TEMPLATE_QUERY = "select PORTALID,RETAINARCHIVEDPROJECTS,ADDNEWPROJSBYDEFAULT,ISMIGRATIONDONE from ZRZProjectsConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "select PORTALID,RETAINARCHIVEDPROJECTS,ADDNEWPROJSBYDEFAULT,ISMIGRATIONDONE from ZRZProjectsConnInfo where CONNDBINFOID = 1";
	
	/**
	 * Indexes 0 to 3 follow the SELECT order, so adding a column in the middle would shift every
	 * index after it.
	 */
	public static final int PORTALID = 0;
	public static final String PORTALID_KEY = "PORTALID";
	public static final int RETAINARCHIVEDPROJECTS = 1;
	public static final String RETAINARCHIVEDPROJECTS_KEY = "RETAINARCHIVEDPROJECTS";
	public static final int ADDNEWPROJSBYDEFAULT = 2;
	public static final String ADDNEWPROJSBYDEFAULT_KEY = "ADDNEWPROJSBYDEFAULT";
	public static final int ISMIGRATIONDONE = 3;
	public static final String ISMIGRATIONDONE_KEY = "ISMIGRATIONDONE";
}
