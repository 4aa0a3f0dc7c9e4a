/*
 * Gives the SQL text, argument names and result positions for listing the objects of one database
 * that have a permission filter criteria, a permalink param, or both.
 */
package com.zoho.reports.sql.constants;

public class GETFILTERCRITERIAFORDB
{
	public static final String QUERY_NAME="GetFilterCriteriaForDB";
	
	/**
	 * Left joins keep an object that has only one of the two and leave null in the other column;
	 * the OR drops objects with neither, and several matching rows repeat the object.
	 */
	public static final String TEMPLATE_QUERY="select dbobj.ID,zper.FILTERCRITERIA,zpl.PARAM from ZDBDBObject dbobj left join ZRPermalink zpl on zpl.OBJID=dbobj.ID "+"left join ZDBViewPermission zper on zper.OBJID=dbobj.ID "+"where dbobj.DBID=${DBID:LONG} and (zper.FILTERCRITERIA IS NOT NULL OR zpl.PARAM IS NOT NULL)"; 
	public static final String DUMMY_QUERY="select dbobj.ID,zper.FILTERCRITERIA,zpl.PARAM from ZDBDBObject dbobj left join ZRPermalink zpl on zpl.OBJID=dbobj.ID "+"left join ZDBViewPermission zper on zper.OBJID=dbobj.ID "+"where dbobj.DBID=1 and (zper.FILTERCRITERIA IS NOT NULL OR zpl.PARAM IS NOT NULL)"; 
	

	public static class ARGS
	{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int dbobj_ID=0;
	public static final String dbobj_ID_KEY="dbobj_ID";
	public static final int zper_FILTERCRITERIA=1;
	public static final String zper_FILTERCRITERIA_KEY="zper_FILTERCRITERIA";
	public static final int zpl_PARAM=2;
	public static final String zpl_PARAM_KEY="zpl_PARAM";
}
