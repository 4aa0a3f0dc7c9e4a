/*
 * Holds a paged query that lists the ID, TABLE_NAME and DBID of each TYPE 0 object in one owner's
 * databases, along with its result column indexes and argument names.
 */
package com.zoho.reports.sql.constants;

public class ZRGETVIEWLISTOFUSERFORSAR {
    public static final String QUERY_NAME = "ZRGetViewListOfUserForSAR";
    /**
     * Databases whose CREATEDBYSERVICE is 'zdbintegremotedb' are left out. With FETCHSIZE 100 and
     * OFFSET 200, the result skips 200 rows and returns up to 100.
     */
    public static final String TEMPLATE_QUERY = "select o.ID, td.TABLE_NAME, o.DBID from TableDetails td join ZDBTable t on t.ID= td.TABLE_ID join ZDBDBObject o on o.ID= t.OBJID join ZDBDatabase d on o.DBID=d.ID WHERE o.TYPE=0 and d.CREATEDBYSERVICE!='zdbintegremotedb' and d.OWNER_ZUID=${OWNERZUID:LONG} limit ${FETCHSIZE:LONG} offset ${OFFSET:LONG}";
    public static final String DUMMY_QUERY = "select o.ID, td.TABLE_NAME, o.DBID from TableDetails td join ZDBTable t on t.ID= td.TABLE_ID join ZDBDBObject o on o.ID= t.OBJID join ZDBDatabase d on o.DBID=d.ID WHERE o.TYPE=0 and d.CREATEDBYSERVICE!='zdbintegremotedb' and d.OWNER_ZUID=1 limit 1 offset 1";
	public static final int o_ID = 0;
	/**
	 * Each key joins the table alias and the column with an underscore, so o.ID becomes o_ID,
	 * matching the index at the same position in the select list.
	 */
	public static final String o_ID_KEY = "o_ID";
	public static final int td_TABLE_NAME = 1;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
	public static final int o_DBID = 2;
	public static final String o_DBID_KEY = "o_DBID";

    public static class ARGS {
    	public static final String OFFSET = "OFFSET";
    	public static final String OFFSET_TYPE = "LONG";
    	public static final String FETCHSIZE = "FETCHSIZE";
    	public static final String FETCHSIZE_TYPE = "LONG";
    	public static final String OWNERZUID = "OWNERZUID";
    	public static final String OWNERZUID_TYPE = "LONG";
    }


}
