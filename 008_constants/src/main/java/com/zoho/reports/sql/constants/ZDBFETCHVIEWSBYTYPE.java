/*
 * Holds the query that lists the ID and DISPLAYNAME of objects in one database whose STATUS is 1
 * and whose TYPE is in the TYPES list, with its literal copy and column constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHVIEWSBYTYPE {
  public static final String QUERY_NAME = "ZDBFetchViewsByType";

  /**
   * For example, TYPES 2,3 and DBID 7 return the STATUS 1 objects of database 7 with TYPE 2 or 3.
   */
  public static final String TEMPLATE_QUERY = "select ID,DISPLAYNAME from ZDBDBObject  where STATUS=1  and TYPE in (${TYPES:NUMBER_ARRAY}) and DBID=${DBID:LONG}";


public static final String DUMMY_QUERY = "select ID,DISPLAYNAME from ZDBDBObject  where STATUS=1  and TYPE in (1,2,3) and DBID=1";
        public static final int ID = 0;

public static final String ID_KEY = "ID";
    public static final int DISPLAYNAME = 1;

public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
    public static class ARGS {

                public static final String TYPES = "TYPES";

        public static final String TYPES_TYPE = "NUMBER_ARRAY";

                public static final String DBID = "DBID";

        public static final String DBID_TYPE = "LONG";

    }

}
