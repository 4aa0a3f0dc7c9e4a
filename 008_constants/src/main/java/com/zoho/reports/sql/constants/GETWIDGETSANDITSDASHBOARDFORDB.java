/*
 * Defines the named query that, for one DBID, lists distinct ZDBView objects with their status and
 * type and the ID of the object their PARENTID points to. It also carries the metadata needed to
 * run the query and read its four columns.
 */
package com.zoho.reports.sql.constants;

public class GETWIDGETSANDITSDASHBOARDFORDB{
	
	public static final String QUERY_NAME = "GetWidgetsAndItsDashBoardForDB";
	/**
	 * ZDBDBObject is joined twice, once for the view and once for its parent reached through
	 * ZDBView.PARENTID, so each row pairs an object with its parent; distinct drops repeated rows.
	 */
	public static final String TEMPLATE_QUERY = "select distinct dbobj.ID,dbobj.STATUS,dbobj.TYPE,parent.ID from ZDBView zdbv inner join ZDBDBObject dbobj on zdbv.ID = dbobj.ID inner join ZDBDBObject parent on zdbv.PARENTID = parent.ID     where dbobj.DBID IN ( ${DBID:LONG} )";
	public static final String DUMMY_QUERY = "select distinct dbobj.ID,dbobj.STATUS,dbobj.TYPE,parent.ID from ZDBView zdbv inner join ZDBDBObject dbobj on zdbv.ID = dbobj.ID inner join ZDBDBObject parent on zdbv.PARENTID = parent.ID     where dbobj.DBID IN ( 1 )";
    /**
     * Column positions 0 to 3 follow the select list order, so any code that reads rows by these
     * ints depends on that order staying the same.
     */
    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";
    public static final int dbobj_STATUS = 1;
    public static final String dbobj_STATUS_KEY = "dbobj_STATUS";
    public static final int dbobj_TYPE = 2;
    public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
    public static final int parent_ID = 3;
    public static final String parent_ID_KEY = "parent_ID";

	public static class ARGS{
	    public static final String DBID = "DBID";
	    public static final String DBID_TYPE = "LONG";
	}

}
