/*
 * Holds a query that lists, for one CONNDBINFOID, each ConnectorModuleInfo row's LASTFETCHTIME and
 * STATUS. Each row also carries the DISPLAYNAME of the ZDBDBObject whose ID equals that row's
 * OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNMODDETSTODISPLAY 
{
	public static final String QUERY_NAME = "ZDBGetConnModDetsToDisplay";
	
	/**
	 * This is an inner join, so modules whose OBJID has no ZDBDBObject row are left out of the
	 * result.
	 */
	public static final String TEMPLATE_QUERY = "select obj.DISPLAYNAME, cmi.LASTFETCHTIME, cmi.STATUS "
												+ " from ConnectorModuleInfo cmi inner join ZDBDBObject obj on cmi.OBJID = obj.ID where cmi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	
	public static final String DUMMY_QUERY = "select obj.DISPLAYNAME, cmi.LASTFETCHTIME, cmi.STATUS "
												+ " from ConnectorModuleInfo cmi inner join ZDBDBObject obj on cmi.OBJID = obj.ID where cmi.CONNDBINFOID = 1";

	public static class ARGS
	{
	
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	/**
	 * Indexes 0 to 2 follow the select list order: DISPLAYNAME, then LASTFETCHTIME, then STATUS.
	 */
	public static final int obj_DISPLAYNAME = 0;
	public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
	
	public static final int cmi_LASTFETCHTIME = 1;
	public static final String cmi_LASTFETCHTIME_KEY = "cmi_LASTFETCHTIME";
	
	public static final int cmi_STATUS = 2;
	public static final String cmi_STATUS_KEY = "cmi_STATUS";
	
}
