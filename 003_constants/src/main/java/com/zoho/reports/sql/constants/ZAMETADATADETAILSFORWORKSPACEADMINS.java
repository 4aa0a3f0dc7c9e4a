/*
 * Holds a named SQL query that returns one row per admin member of each requested database, as
 * database name and member email, filtered by a ${DBIDS:NUMBER_ARRAY} list. Each int constant is a
 * zero-based select-list position, and each _KEY string joins the table alias and the column with
 * an underscore.
 */
package com.zoho.reports.sql.constants;

public class ZAMETADATADETAILSFORWORKSPACEADMINS 
{
   public static final String QUERY_NAME = "ZAMetadataDetailsForWorkspaceAdmins";
   public static final String TEMPLATE_QUERY = "select db.NAME,am.EMAILID from ZDBDatabase db inner join ZDBDBAdminMembers am on db.ID = am.DBID where db.ID IN (${DBIDS:NUMBER_ARRAY})";
   public static final String DUMMY_QUERY = "select db.NAME,am.EMAILID from ZDBDatabase db inner join ZDBDBAdminMembers am on db.ID = am.DBID where db.ID IN (1,2,3)";
	public static final int db_NAME=0;
	public static final String db_NAME_KEY = "db_NAME";
	public static final int am_EMAILID=1;
	public static final String am_EMAILID_KEY = "am_EMAILID";
  public static class ARGS {
     public static final String DBIDS = "DBIDS";
    public static final String DBIDS_TYPE = "NUMBER_ARRAY";
  }

}
