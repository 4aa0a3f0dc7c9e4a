/*
 * Names a query that returns the IDs of table relations in which a table of any listed object id
 * is the parent or the child, filtered by lists of relation STATUS and SYSTEMDELETED values.
 */
package com.zoho.reports.sql.constants;

public class GETTABLESCHILDDEPENDENTRELATIONS  
{
	public static final String QUERY_NAME="GetTablesChildDependentRelations";
	/**
	 * The OR join can match a relation twice when both of its tables are listed, and DISTINCT then
	 * returns it once. For example, a relation from table A to table B with both objects in OBJIDS
	 * gives one ID.
	 */
	public static final String TEMPLATE_QUERY="select distinct(ztri.ID) "+
                                   "from ZDBTableRelInfo ztri "+
                                   "inner join ZDBTable zt on (ztri.PARENT_TABLE = zt.ID OR ztri.CHILD_TABLE = zt.ID) "+
                                   "where zt.OBJID IN ( ${OBJIDS:NUMBER_ARRAY} ) and ztri.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and ztri.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} )";
	public static final String DUMMY_QUERY="select distinct(ztri.ID) "+
                                   "from ZDBTableRelInfo ztri "+
                                   "inner join ZDBTable zt on (ztri.PARENT_TABLE = zt.ID OR ztri.CHILD_TABLE = zt.ID) "+
                                   "where zt.OBJID IN ( 1,2,3 ) and ztri.STATUS IN ( 1,2,3 ) and ztri.SYSTEMDELETED IN ( 1,2,3 )";

	public static class ARGS 
	{
	public static final String OBJIDS="OBJIDS"; 
	public static final String OBJIDS_TYPE="NUMBER_ARRAY";
	public static final String STATUS="STATUS"; 
	public static final String STATUS_TYPE="NUMBER_ARRAY";
	public static final String SYSTEMDELETED="SYSTEMDELETED"; 
	public static final String SYSTEMDELETED_TYPE="NUMBER_ARRAY";
	}
	
	public static final int ztri_ID=0;
	public static final String ztri_ID_KEY="ztri_ID";
	
}
