/*
 * Holds the query that lists who an object is shared with, with three typed placeholders, a
 * literal copy and constants for its two columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHSHAREDUSERSFOROBJ {
  public static final String QUERY_NAME = "ZDBFetchSharedUsersForObj";

  /**
   * Keeps the non-group permission rows of OBJID that were shared by any ID in CURRENT_USERS,
   * except those shared to an ID in NON_USERS. For example, CURRENT_USERS 5,6 and NON_USERS 9
   * return rows shared by 5 or 6 to anyone but 9.
   */
  public static final String TEMPLATE_QUERY = "select SHAREDTO,EMAILID from ZDBViewPermission "
    + "where OBJID=${OBJID:LONG} AND "
    + "SHAREDBY IN (${CURRENT_USERS:NUMBER_ARRAY}) "
    + "AND SHAREDTO NOT IN (${NON_USERS:NUMBER_ARRAY}) and ISGROUP=false";


public static final String DUMMY_QUERY = "select SHAREDTO,EMAILID from ZDBViewPermission "
+ "where OBJID=1 AND "
+ "SHAREDBY IN (1,2,3) "
+ "AND SHAREDTO NOT IN (1,2,3) and ISGROUP=false";
        public static final int SHAREDTO = 0;
public static final String SHAREDTO_KEY = "SHAREDTO";
public static final int EMAILID = 1;
public static final String EMAILID_KEY = "EMAILID";
    public static class ARGS {

                public static final String OBJID = "OBJID";

        public static final String OBJID_TYPE = "LONG";

                public static final String CURRENT_USERS = "CURRENT_USERS";

        public static final String CURRENT_USERS_TYPE = "NUMBER_ARRAY";

                public static final String NON_USERS = "NON_USERS";

        public static final String NON_USERS_TYPE = "NUMBER_ARRAY";

    }

}
