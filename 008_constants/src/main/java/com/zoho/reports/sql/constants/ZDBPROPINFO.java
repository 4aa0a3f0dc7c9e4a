/*
 * Holds a named template that returns the object ID and display name of each STATUS 1 object whose
 * import properties use a given connection ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBPROPINFO
{

	public static final String QUERY_NAME = "ZDBPropInfo";
	
	/**
	 * The inner join drops import rows that have no ZDBDBObject or a status other than 1, and the
	 * result is read at index 0 as ip_OBJID and at index 1 as dbo_DISPLAYNAME.
	 */
	public static final String TEMPLATE_QUERY = "select ip.OBJID, dbo.DISPLAYNAME from ZDBImportProps ip inner join ZDBDBObject dbo on dbo.id = ip.objid where ip.CONNECTIONID = ${CONNECTIONID:LONG} and dbo.STATUS = 1";
	
	public static final String DUMMY_QUERY = "select ip.OBJID, dbo.DISPLAYNAME from ZDBImportProps ip inner join ZDBDBObject dbo on dbo.id = ip.objid where ip.CONNECTIONID = 1 and dbo.STATUS = 1";
	
	
public static class ARGS
{	
	public static final String CONNECTIONID = "CONNECTIONID";
	public static final String CONNECTIONID_TYPE = "LONG";
}
	
	public static final int ip_OBJID = 0;

	public static final String ip_OBJID_KEY = "ip_OBJID";
	public static final int dbo_DISPLAYNAME = 1;

	public static final String dbo_DISPLAYNAME_KEY = "dbo_DISPLAYNAME";

}
