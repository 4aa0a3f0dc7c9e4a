/*
 * Holds a named query that lists database name and admin email for each ZDBDBAdminMembers row of
 * one user ZUID, joined to ZDBDatabase on DBID. Unlike the DBIDS-based admin query, it filters on
 * the member rather than on the database.
 */
package com.zoho.reports.sql.constants;

public class ZAUOMETADATADETAILSFORWORKSPACEADMINS 
{
   public static final String QUERY_NAME = "ZAUOMetadataDetailsForWorkspaceAdmins";
   public static final String TEMPLATE_QUERY = "select db.NAME,am.EMAILID from ZDBDatabase db inner join ZDBDBAdminMembers am on db.ID = am.DBID where am.ZUID = ${ZUID:LONG}";
   public static final String DUMMY_QUERY = "select db.NAME,am.EMAILID from ZDBDatabase db inner join ZDBDBAdminMembers am on db.ID = am.DBID where am.ZUID = 1";
	public static final int db_NAME=0;
	public static final String db_NAME_KEY = "db_NAME";
	public static final int am_EMAILID=1;
	public static final String am_EMAILID_KEY = "am_EMAILID";
  public static class ARGS {
     public static final String ZUID = "ZUID";
    public static final String ZUID_TYPE = "LONG";
  }

}
