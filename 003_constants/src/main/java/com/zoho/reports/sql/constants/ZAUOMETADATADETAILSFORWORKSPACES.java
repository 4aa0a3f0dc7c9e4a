/*
 * Holds a named query that lists database name, object display name and email from view-permission
 * rows, joined to objects by OBJID and to databases by DBID. It reads two arguments, a DBIDS
 * number list and a ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZAUOMETADATADETAILSFORWORKSPACES 
{
   public static final String QUERY_NAME = "ZAUOMetadataDetailsForWorkspaces";
   /**
    * Both tokens must be filled. The DBIDS list limits the databases and ZUID is matched against
    * vp.SHAREDTO, so only permissions shared to that user inside those databases are returned.
    */
   public static final String TEMPLATE_QUERY = "select db.NAME,obj.DISPLAYNAME,vp.EMAILID from ZDBViewPermission vp inner join ZDBDBObject obj on obj.ID = vp.OBJID inner join ZDBDatabase db on db.ID = obj.DBID where db.ID IN (${DBIDS:NUMBER_ARRAY}) and vp.SHAREDTO = ${ZUID:LONG}";
   public static final String DUMMY_QUERY = "select db.NAME,obj.DISPLAYNAME,vp.EMAILID from ZDBViewPermission vp inner join ZDBDBObject obj on obj.ID = vp.OBJID inner join ZDBDatabase db on db.ID = obj.DBID where db.ID IN (1,2,3) and vp.SHAREDTO = 1";
	/**
	 * Positions 0 to 2 follow the select list: db.NAME, obj.DISPLAYNAME, vp.EMAILID.
	 */
	public static final int db_NAME=0;
	public static final String db_NAME_KEY = "db_NAME";
	public static final int obj_DISPLAYNAME=1;
	public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
	public static final int vp_EMAILID=2;
	public static final String vp_EMAILID_KEY = "vp_EMAILID";
  public static class ARGS {
     public static final String DBIDS = "DBIDS";
    public static final String DBIDS_TYPE = "NUMBER_ARRAY";
     public static final String ZUID = "ZUID";
    public static final String ZUID_TYPE = "LONG";
  }

}
