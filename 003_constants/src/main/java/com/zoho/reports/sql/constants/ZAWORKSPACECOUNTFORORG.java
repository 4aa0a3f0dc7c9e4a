/*
 * Holds a named query that counts ZDBDatabase rows with STATUS 1 for one ZSOID. Having no GROUP
 * BY, it returns one row whose only column, index 0 with key count_ID, holds the count, which is 0
 * when nothing matches.
 */
package com.zoho.reports.sql.constants;

public class ZAWORKSPACECOUNTFORORG 
{
   public static final String QUERY_NAME = "ZAWorkspaceCountForOrg";
   public static final String TEMPLATE_QUERY = "select count(ID) from ZDBDatabase where ZSOID = ${ZSOID:LONG} and STATUS = 1";
   public static final String DUMMY_QUERY = "select count(ID) from ZDBDatabase where ZSOID = 1 and STATUS = 1";
	public static final int count_ID=0;
	public static final String count_ID_KEY = "count_ID";
  public static class ARGS {
     public static final String ZSOID = "ZSOID";
    public static final String ZSOID_TYPE = "LONG";
  }

}
