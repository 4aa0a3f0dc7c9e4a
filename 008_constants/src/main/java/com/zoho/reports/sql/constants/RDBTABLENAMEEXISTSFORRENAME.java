/*
 * Looks for a name clash before renaming a table. It returns TABLE_NAME for rows with STATUS 1 in
 * the given DBID whose TableDetails name equals TABLENAME, reached through ZDBTable and
 * TableDetails.
 */
package com.zoho.reports.sql.constants;

public class RDBTABLENAMEEXISTSFORRENAME {	

public static class ARGS {
	public static final String TABLENAME = "TABLENAME";
	public static final String TABLENAME_TYPE = "STRING";
	public static final String DBID = "DBID";
	public static final String DBID_TYPE = "LONG";
	public static final String OBJID = "OBJID";
	public static final String OBJID_TYPE = "LONG";
}

public static final String QUERY_NAME = "RDBTableNameExistsForRename";
/**
 * dbobj.ID != OBJID leaves out the object being renamed, so keeping its current name finds no
 * clash. Another object with status 1 in the same DBID that already holds the name returns one
 * row.
 */
public static final String TEMPLATE_QUERY = "select td.TABLE_NAME from  ZDBDBObject dbobj inner join ZDBTable zdbt on zdbt.OBJID = dbobj.ID inner join TableDetails td on td.TABLE_ID = zdbt.ID where td.TABLE_NAME='${TABLENAME:STRING}' and dbobj.DBID=${DBID:LONG} and dbobj.status=1 and dbobj.ID!=${OBJID:LONG}";
public static final String DUMMY_QUERY = "select td.TABLE_NAME from  ZDBDBObject dbobj inner join ZDBTable zdbt on zdbt.OBJID = dbobj.ID inner join TableDetails td on td.TABLE_ID = zdbt.ID where td.TABLE_NAME='STRING_TABLENAME' and dbobj.DBID=1 and dbobj.status=1 and dbobj.ID!=1";


public static final int td_TABLE_NAME = 0; 
public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME"; 

}
