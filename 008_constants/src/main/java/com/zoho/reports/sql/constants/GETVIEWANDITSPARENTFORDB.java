/*
 * Defines the named query that, for one DBID, lists distinct objects recorded in
 * ZDBRelatedDBObject with their status and type, plus the ID of the object that TABLEOBJID points
 * to. It also carries the column positions, keys and argument metadata needed to run the query and
 * read its rows.
 */
package com.zoho.reports.sql.constants;

public class GETVIEWANDITSPARENTFORDB{
	
	public static final String QUERY_NAME = "GetViewAndItsParentForDB";
	/**
	 * ZDBDBObject is joined twice under two aliases, once for the object and once for its parent,
	 * so both can be read in one pass; distinct drops repeated rows.
	 */
	public static final String TEMPLATE_QUERY = "select distinct dbobj.ID,dbobj.STATUS,dbobj.TYPE,parent.ID from ZDBRelatedDBObject zrd inner join ZDBDBObject dbobj on zrd.ID = dbobj.ID  inner join ZDBDBObject parent on zrd.TABLEOBJID = parent.ID where dbobj.DBID IN ( ${DBID:LONG} )";
	public static final String DUMMY_QUERY = "select distinct dbobj.ID,dbobj.STATUS,dbobj.TYPE,parent.ID from ZDBRelatedDBObject zrd inner join ZDBDBObject dbobj on zrd.ID = dbobj.ID  inner join ZDBDBObject parent on zrd.TABLEOBJID = parent.ID where dbobj.DBID IN ( 1 )";
    /**
     * Positions follow the select list order, 0 to 3, and the alias prefix in each key keeps the
     * object's ID apart from the parent's ID.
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
