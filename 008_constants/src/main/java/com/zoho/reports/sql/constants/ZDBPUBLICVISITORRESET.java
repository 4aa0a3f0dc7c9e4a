/*
 * Holds a named update template that sets PUBLICPERMLEVEL to 0 on every listed ZDBDBObject.
 */
package com.zoho.reports.sql.constants;

public class ZDBPUBLICVISITORRESET
{

	public static final String QUERY_NAME = "ZDBPublicVisitorReset";
	
	/**
	 * There is no status or current-level check, so IDs already at 0 are written as 0 again.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject dbobj set dbobj.PUBLICPERMLEVEL = 0 where dbobj.ID IN (${OBJID:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "update ZDBDBObject dbobj set dbobj.PUBLICPERMLEVEL = 0 where dbobj.ID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String OBJID = "OBJID";
	public static final String OBJID_TYPE = "NUMBER_ARRAY";
}
	

}
