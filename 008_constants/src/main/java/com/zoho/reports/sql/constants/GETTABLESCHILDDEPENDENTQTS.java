/*
 * Names a query that returns the IDs of objects whose ZDBQueryTblRefInfo rows reference any of the
 * listed table object ids, keeping only objects whose STATUS is in a given list.
 */
package com.zoho.reports.sql.constants;

public class GETTABLESCHILDDEPENDENTQTS  
{
	public static final String QUERY_NAME="GetTablesChildDependentQTs";
	/**
	 * An object that references several listed tables has several ZDBQueryTblRefInfo rows, but
	 * DISTINCT returns it once.
	 */
	public static final String TEMPLATE_QUERY="select distinct(dbobj.ID) "+
                                   "from ZDBDBObject dbobj "+
                                   "inner join ZDBQueryTblRefInfo zqtri on zqtri.ID = dbobj.ID "+
                                   "where zqtri.TABLEOBJID IN ( ${OBJIDS:NUMBER_ARRAY} ) and dbobj.STATUS IN ( ${STATUS:NUMBER_ARRAY} )";
	public static final String DUMMY_QUERY="select distinct(dbobj.ID) "+
                                   "from ZDBDBObject dbobj "+
                                   "inner join ZDBQueryTblRefInfo zqtri on zqtri.ID = dbobj.ID "+
                                   "where zqtri.TABLEOBJID IN ( 1,2,3 ) and dbobj.STATUS IN ( 1,2,3 )";

	public static class ARGS 
	{
	/**
	 * Unlike the relation and formula queries, this one takes no SYSTEMDELETED list.
	 */
	public static final String OBJIDS="OBJIDS"; 
	public static final String OBJIDS_TYPE="NUMBER_ARRAY";
	public static final String STATUS="STATUS"; 
	public static final String STATUS_TYPE="NUMBER_ARRAY";
	}
	
	public static final int dbobj_ID=0;
	public static final String dbobj_ID_KEY="dbobj_ID";
	
}
