/*
 * Holds one named SQL query over ZDBDatabase, ZDBDBObject and ZDBQueryTable: a template with typed
 * ${NAME:TYPE} placeholders, a copy with each placeholder replaced by a fixed literal, and index
 * and key constants for the fourteen selected columns. The ARGS names and types repeat the
 * placeholders, so any change to the template needs matching edits to ARGS and DUMMY_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHQTSOFCURDATERELATED {
  public static final String QUERY_NAME = "ZDBFetchQtsOfCurDateRelated";

  /**
   * Returns one row per query table whose object and database both have STATUS 1, whose database
   * ID equals DBID, whose object ID is in OBJIDARR and whose REFRESH_INTERVAL differs from
   * CRITVAL; for example, CRITVAL 0 drops every row with interval 0.
   */
  public static final String TEMPLATE_QUERY = "SELECT zdbo.ID,zdbo.DISPLAYNAME,zqt.USERQUERY,zqt.CONVQUERY,zqt.NEEDS_REFRESH,"
      + "zqt.NOOFTIMESREFRESHED,zqt.AVGTIMETAKEN,zqt.TIMETAKEN,zqt.HASSLAVEUSED,zqt.QTIME,"
      + "zqt.REFRESH_INTERVAL,zqt.MAXEXECTIME,zdb.ID,zqt.QTSTATUSFLAG "
      + "FROM ZDBDatabase zdb "
      + "inner join ZDBDBObject zdbo on "
      + "zdb.ID=zdbo.DBID "
      + "inner join ZDBQueryTable zqt on "
      + "zdbo.ID=zqt.ID "
      + "where "
      + "zdbo.STATUS=1 and zdb.STATUS=1 and "
      + "zdb.ID=${DBID:LONG} and "
      + "zdbo.ID in (${OBJIDARR:NUMBER_ARRAY}) and "
      + "zqt.REFRESH_INTERVAL != ${CRITVAL:LONG}";


/**
 * Same text as the template, with DBID and CRITVAL set to 1 and OBJIDARR set to 1,2,3.
 */
public static final String DUMMY_QUERY = "SELECT zdbo.ID,zdbo.DISPLAYNAME,zqt.USERQUERY,zqt.CONVQUERY,zqt.NEEDS_REFRESH,"
    + "zqt.NOOFTIMESREFRESHED,zqt.AVGTIMETAKEN,zqt.TIMETAKEN,zqt.HASSLAVEUSED,zqt.QTIME,"
    + "zqt.REFRESH_INTERVAL,zqt.MAXEXECTIME,zdb.ID,zqt.QTSTATUSFLAG "
    + "FROM ZDBDatabase zdb "
    + "inner join ZDBDBObject zdbo on "
    + "zdb.ID=zdbo.DBID "
    + "inner join ZDBQueryTable zqt on "
    + "zdbo.ID=zqt.ID "
    + "where "
    + "zdbo.STATUS=1 and zdb.STATUS=1 and "
    + "zdb.ID=1 and "
    + "zdbo.ID in (1,2,3) and "
    + "zqt.REFRESH_INTERVAL != 1";
        /**
         * Each index is the zero-based position of a column in the select list. Each _KEY string
         * is the table alias, an underscore and the column name, which keeps the two ID columns
         * apart.
         */
        public static final int zdbo_ID = 0;
public static final String zdbo_ID_KEY = "zdbo_ID";
public static final int zdbo_DISPLAYNAME = 1;
public static final String zdbo_DISPLAYNAME_KEY = "zdbo_DISPLAYNAME";
public static final int zqt_USERQUERY = 2;
public static final String zqt_USERQUERY_KEY = "zqt_USERQUERY";
public static final int zqt_CONVQUERY = 3;
public static final String zqt_CONVQUERY_KEY = "zqt_CONVQUERY";
public static final int zqt_NEEDS_REFRESH = 4;
public static final String zqt_NEEDS_REFRESH_KEY = "zqt_NEEDS_REFRESH";
public static final int zqt_NOOFTIMESREFRESHED = 5;
public static final String zqt_NOOFTIMESREFRESHED_KEY = "zqt_NOOFTIMESREFRESHED";
public static final int zqt_AVGTIMETAKEN = 6;
public static final String zqt_AVGTIMETAKEN_KEY = "zqt_AVGTIMETAKEN";
public static final int zqt_TIMETAKEN = 7;
public static final String zqt_TIMETAKEN_KEY = "zqt_TIMETAKEN";
public static final int zqt_HASSLAVEUSED = 8;
public static final String zqt_HASSLAVEUSED_KEY = "zqt_HASSLAVEUSED";
public static final int zqt_QTIME = 9;
public static final String zqt_QTIME_KEY = "zqt_QTIME";
public static final int zqt_REFRESH_INTERVAL = 10;
public static final String zqt_REFRESH_INTERVAL_KEY = "zqt_REFRESH_INTERVAL";
public static final int zqt_MAXEXECTIME = 11;
public static final String zqt_MAXEXECTIME_KEY = "zqt_MAXEXECTIME";
/**
 * The WHERE clause fixes zdb.ID to DBID, so every row carries that same value here.
 */
public static final int zdb_ID = 12;
public static final String zdb_ID_KEY = "zdb_ID";
public static final int zqt_QTSTATUSFLAG = 13;
public static final String zqt_QTSTATUSFLAG_KEY = "zqt_QTSTATUSFLAG";
    public static class ARGS {

                public static final String DBID = "DBID";

        public static final String DBID_TYPE = "LONG";

                public static final String OBJIDARR = "OBJIDARR";

        public static final String OBJIDARR_TYPE = "NUMBER_ARRAY";

                public static final String CRITVAL = "CRITVAL";

        public static final String CRITVAL_TYPE = "LONG";

    }

}
